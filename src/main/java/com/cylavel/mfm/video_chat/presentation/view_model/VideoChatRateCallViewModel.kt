package com.cylavel.mfm.video_chat.presentation.view_model

import androidx.lifecycle.ViewModel
import app.videochat.VideoChatRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import rating.CallRating

/**
 * View model of the call rating screen. The rating is sent in the application's coroutine scope,
 * so it outlives the screen.
 */
class VideoChatRateCallViewModel(
    private val appCoroutineScope: CoroutineScope,
    private val videoChatRepository: VideoChatRepository,
) : ViewModel() {
    /** The rating picked, none at first. */
    @JvmField val rating = MutableStateFlow<CallRating?>(null)
    val ratingSettings = videoChatRepository.settingsStateFlow.map { it?.ratingSettings }

    /** Sends the picked rating with [text], the member's words on it; without a rating nothing is sent. */
    fun rate(text: String) {
        val picked = rating.value ?: return
        appCoroutineScope.launch { videoChatRepository.rateCall(picked.value, text) }
    }
}
