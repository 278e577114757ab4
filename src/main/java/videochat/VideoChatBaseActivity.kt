package videochat

import app.di.EndCallFragmentComponent
import app.videochat2.ActivityInjector
import com.cylavel.mfm.video_chat.presentation.VideoChatActivity

/**
 * Hilt base of VideoChatActivity: the activity component fills its members through
 * app.videochat2.ActivityInjector, once, when its context becomes available.
 */
abstract class VideoChatBaseActivity : EndCallFragmentComponent() {
    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityInjector).inject(this as VideoChatActivity)
        }
    }
}
