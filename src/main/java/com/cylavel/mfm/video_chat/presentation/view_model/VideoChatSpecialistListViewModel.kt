package com.cylavel.mfm.video_chat.presentation.view_model

import androidx.lifecycle.ViewModel
import app.videochat.VideoChatRepository

/**
 * View model of the list of video chat specialists.
 */
class VideoChatSpecialistListViewModel(
    private val videoChatRepository: VideoChatRepository,
) : ViewModel()
