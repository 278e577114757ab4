package com.cylavel.mfm.rdc

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.EndorsementLoader
import app.config.IwsConfigHolder
import app.text.DispatcherProvider
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RdcEndorsementViewModel(
    val context: Context,
    dispatchers: DispatcherProvider,
    iwsSettings: IwsConfigHolder,
) : ViewModel() {

    /**
     * Starts in capture, wrapped in Event.
     */
    val endorsementState = MutableStateFlow(Event<RdcSessionState>(RdcSessionState.CaptureState.INSTANCE))
    val endorsementStateFlow: StateFlow<Event<RdcSessionState>> = endorsementState.asStateFlow()

    /** The same as endorsementStateFlow: what the deposit pages do next (the instructions, or the camera). */
    val triggerStateFlow: StateFlow<Event<RdcSessionState?>> get() = endorsementStateFlow

    /**
     * The endorsement instructions as HTML, set by EndorsementLoader; null until loaded or when
     * there are none.
     */
    internal val endorsementChoice = MutableStateFlow<String?>(null)
    val endorsementChoiceFlow: StateFlow<String?> = endorsementChoice.asStateFlow()

    init {
        // Loader runs on the Default dispatcher and gets this view model to post results into.
        viewModelScope.launch(Dispatchers.Default) {
            EndorsementLoader(
                dispatcher = dispatchers,
                viewModel = this@RdcEndorsementViewModel,
                config = iwsSettings
            ).load()
        }
    }

    fun refreshEndorsementState() {
        // ReviewState is sticky and ignores any choice. From any other state, a choice gives
        // CompleteState and no choice gives ReviewState.
        endorsementState.value = when {
            endorsementStateFlow.value.content == RdcSessionState.ReviewState.INSTANCE -> Event(RdcSessionState.ReviewState.INSTANCE)
            endorsementChoiceFlow.value != null -> Event(RdcSessionState.CompleteState.INSTANCE)
            else -> Event(RdcSessionState.ReviewState.INSTANCE)
        }
    }

    /** The camera may be used: the instructions show first, once, then the camera. */
    fun onCameraPermissionGranted() = refreshEndorsementState()
}
