package com.cylavel.mfm.video_chat.presentation.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.videochat.VideoChatRepository
import app.videochat2.Specialist
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * View model of the list of video chat specialists: the skills of the middleware's settings, each
 * with its availability.
 */
class VideoChatSpecialistListViewModel(
    private val videoChatRepository: VideoChatRepository,
) : ViewModel() {
    val specialists = videoChatRepository.settingsStateFlow.map { settings ->
        settings?.specialistSkills.orEmpty().map { Specialist(it.id, it.title, it.description, it.availability) }
    }
    val welcome = videoChatRepository.settingsStateFlow.map { it?.specialistListSettings }
    val refreshing = videoChatRepository.refreshingFlow

    suspend fun refreshSpecialists() = videoChatRepository.refreshSettings()

    fun refresh() {
        viewModelScope.launch { refreshSpecialists() }
    }
}
