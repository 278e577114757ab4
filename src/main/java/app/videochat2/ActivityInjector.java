/*
 * Declares one hook that injects dependencies into a VideoChatActivity instance.
 */
package app.videochat2;

import com.cylavel.mfm.video_chat.presentation.VideoChatActivity;

public interface ActivityInjector {
   void inject(VideoChatActivity activity);
}
