package com.cylavel.mfm.video_chat.presentation.view_model

import androidx.lifecycle.ViewModel
import app.videochat.VideoChatRepository
import kotlinx.coroutines.CoroutineScope

/**
 * View model of the call rating screen. The rating is sent in the application's coroutine scope,
 * so it outlives the screen.
 */
class VideoChatRateCallViewModel(
    private val appCoroutineScope: CoroutineScope,
    private val videoChatRepository: VideoChatRepository,
) : ViewModel()
