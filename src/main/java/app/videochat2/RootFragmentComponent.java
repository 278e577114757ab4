package app.videochat2;

import com.cylavel.mfm.video_chat.presentation.VideoChatRootFragment;

/**
 * Injection entry point that fills the given VideoChatRootFragment.
 */
public interface RootFragmentComponent {
   void injectRootFragment(VideoChatRootFragment fragment);
}
