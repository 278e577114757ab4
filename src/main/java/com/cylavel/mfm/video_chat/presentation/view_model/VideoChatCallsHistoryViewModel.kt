/*
 * Exposes the repository's calls history flow and reloads it on request. refresh launches
 * obtainCallsHistory in viewModelScope and returns at once, so new results arrive only through
 * history.
 */
package com.cylavel.mfm.video_chat.presentation.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.videochat.VideoChatRepository
import kotlinx.coroutines.launch

/**
 * View model of the video calls history.
 */
class VideoChatCallsHistoryViewModel(
    private val videoChatRepository: VideoChatRepository,
) : ViewModel() {
    val history = videoChatRepository.callsHistoryFlow

    fun refresh() {
        viewModelScope.launch { videoChatRepository.obtainCallsHistory() }
    }
}
