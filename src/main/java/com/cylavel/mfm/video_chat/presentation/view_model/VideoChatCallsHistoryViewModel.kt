package com.cylavel.mfm.video_chat.presentation.view_model

import androidx.lifecycle.ViewModel
import app.videochat.VideoChatRepository

/**
 * View model of the video calls history.
 */
class VideoChatCallsHistoryViewModel(
    private val videoChatRepository: VideoChatRepository,
) : ViewModel()
