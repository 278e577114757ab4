package app.di;

import com.cylavel.mfm.security.SecurityEncryptAndDecryptService;
import com.cylavel.mfm.video_chat.presentation.VideoChatForegroundService;

import app.videochat2.ForegroundServiceComponent;

import dagger.hilt.internal.GeneratedComponent;

import lifecycle.LifecycleService;

/**
 * The service level of the graph: one per service instance, with an inject method per service type.
 */
public abstract class ServiceMembersInjector implements dagger.hilt.android.components.ServiceComponent,
        ForegroundServiceComponent, GeneratedComponent {

    public abstract void injectVideoChatService(VideoChatForegroundService service);

    public abstract void injectSecurityService(SecurityEncryptAndDecryptService service);

    public abstract void injectService(LifecycleService service);

    /**
     * HiltForegroundService's name for injectVideoChatService.
     */
    @Override
    public final void injectForegroundService(VideoChatForegroundService service) {
        injectVideoChatService(service);
    }
}
