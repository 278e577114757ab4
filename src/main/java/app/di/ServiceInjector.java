/*
 * Field injector for three Android service types that fills each service's public fields from one
 * shared AppComponent. VideoCallManager and AppSessionHelper are built anew on every call. The
 * other values come from the component's providers or its factory methods. Each inject method must
 * run before the service reads those fields.
 */
package app.di;

import app.config.IwsConfigHolder;
import com.cylavel.mfm.AppSessionHelper;
import com.cylavel.mfm.AppStateRepository;
import com.cylavel.mfm.security.SecurityEncryptAndDecryptService;
import com.cylavel.mfm.video_chat.presentation.VideoChatForegroundService;
import lifecycle.LifecycleService;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import videocall.VideoCallManager;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceInjector extends ServiceMembersInjector{
    public final AppComponent component;

    public ServiceInjector(AppComponent component2) {
        component = component2;
    }

    @Override
    public void injectVideoChatService(VideoChatForegroundService service) {
        AppComponent appComponent = component;
        // The manager gets its repository, API, app state repository and dispatcher from the
        // component's providers, in that constructor order.
        service.callManager = new VideoCallManager(appComponent.videoChatRepositoryProvider.get(),
                appComponent.videoChatApiProvider.get(), appComponent.appStateRepositoryProvider.get(),
                appComponent.dispatcherProvider.get());
        service.serviceHelper = AppComponent.createServiceHelper(appComponent);
        // The app state provider is read again here; whether it returns the same instance as above
        // depends on how that provider is scoped.
        AppStateRepository appStateRepository = appComponent.appStateRepositoryProvider.get();
        IwsConfigHolder iwsSettings = appComponent.iwsSettingsProvider.get();
        // If either provider returned null, this fails before AppSessionHelper is built.
        Intrinsics.checkNotNullParameter(appStateRepository, "appStateRepository");
        Intrinsics.checkNotNullParameter(iwsSettings, "iwsSettings");
        service.sessionHelper = new AppSessionHelper(appStateRepository, iwsSettings);
    }

    @Override
    public void injectSecurityService(SecurityEncryptAndDecryptService service) {
        AppComponent appComponent = component;
        service.cryptoManager = appComponent.createCryptoManager();
        // The application context comes from the component's ApplicationContextModule, not from
        // the service itself.
        service.appContext = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule);
        service.securityStorage = appComponent.securityStorageProvider.get();
        service.iwsSettings = appComponent.iwsSettingsProvider.get();
        service.preferences = appComponent.preferencesProvider.get();
    }

    @Override
    public void injectService(LifecycleService service) {
        AppComponent appComponent = component;
        service.helper = appComponent.createLifecycleHelper();
        service.analytics = appComponent.analyticsProvider.get();
        service.iwsSettings = appComponent.iwsSettingsProvider.get();
    }
}
