package com.cylavel.mfm.video_chat.presentation.view_model

import android.content.Context
import androidx.lifecycle.ViewModel
import audio.AudioOutputState
import kotlinx.coroutines.flow.flow
import videochat.VideoChatManager

/**
 * View model of the audio output picker of a video call.
 */
class AudioOutputViewModel(
    private val context: Context,
    private val videoChatManager: VideoChatManager,
) : ViewModel() {
    val selectedAudioOutput = videoChatManager.audioOutputFlow

    /** The headsets there are each time the picker opens: 1 wired, 2 wireless, 3 both. */
    val availableAudioOutputs = flow { emit(videoChatManager.availableAudioOutputs()) }

    fun onAudioOutputStateSelected(state: AudioOutputState) = videoChatManager.selectAudioOutput(state)
}
