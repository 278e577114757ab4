package videochat

import android.content.Context

/**
 * Holds the media side of a video chat (the call's audio and video), shared by the video chat
 * view models. It keeps the application context the call's devices are reached through.
 */
class VideoChatManager(
    val context: Context,
)
