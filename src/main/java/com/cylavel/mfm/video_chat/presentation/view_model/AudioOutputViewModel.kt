package com.cylavel.mfm.video_chat.presentation.view_model

import android.content.Context
import androidx.lifecycle.ViewModel
import videochat.VideoChatManager

/**
 * View model of the audio output picker of a video call.
 */
class AudioOutputViewModel(
    private val context: Context,
    private val videoChatManager: VideoChatManager,
) : ViewModel()
