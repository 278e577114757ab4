package com.cylavel.mfm.rdc

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.EndorsementLoader
import services.AccountsService
import app.config.IwsConfigHolder
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RdcEndorsementViewModel(
    val context: Context,
    accountsService: AccountsService,
    iwsSettings: IwsConfigHolder,
) : ViewModel() {

    /**
     * Starts in capture, wrapped in Event.
     */
    private val endorsementState = MutableStateFlow(Event<RdcSessionState>(RdcSessionState.CaptureState))
    val endorsementStateFlow: StateFlow<Event<RdcSessionState>> = endorsementState.asStateFlow()

    private val endorsementChoice = MutableStateFlow<RdcSessionState?>(null)
    val endorsementChoiceFlow: StateFlow<RdcSessionState?> = endorsementChoice.asStateFlow()

    init {
        // Loader runs on the Default dispatcher and gets this view model to post results into.
        viewModelScope.launch(Dispatchers.Default) {
            EndorsementLoader(
                accountsService = accountsService,
                viewModel = this@RdcEndorsementViewModel,
                iwsSettings
            ).invoke()
        }
    }

    fun refreshEndorsementState() {
        // ReviewState is sticky and ignores any choice. From any other state, a choice gives
        // CompleteState and no choice gives ReviewState.
        endorsementState.value = when {
            endorsementStateFlow.value.content == RdcSessionState.ReviewState -> Event(RdcSessionState.ReviewState)
            endorsementChoiceFlow.value != null -> Event(RdcSessionState.CompleteState)
            else -> Event(RdcSessionState.ReviewState)
        }
    }
}
