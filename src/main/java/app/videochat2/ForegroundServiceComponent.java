package app.videochat2;

import com.cylavel.mfm.video_chat.presentation.VideoChatForegroundService;

/**
 * Injection entry point that fills the given VideoChatForegroundService.
 */
public interface ForegroundServiceComponent {
    void injectForegroundService(VideoChatForegroundService service);
}
