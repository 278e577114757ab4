package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AccountsMenuFlow
import app.flow.MapToErrorStateFlow
import app.rdc.deposit.fetchAccountsContinuation
import app.rdc.ui.LoadState
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rdc.repository.RdcRepository

/**
 * View model of the check deposit root screen (new deposit and history tabs). It loads the
 * members' RDC accounts: while they load a progress shows, then the tabs, the error of a failed
 * load, or, when no member may deposit checks, the ineligible members.
 */
class RdcRootViewModel(
    private val accountsRepository: AccountsRepository,
    val repository: RdcRepository,
    private val dispatchers: DispatcherProvider,
) : ViewModel() {

    val progressVisible: StateFlow<Boolean> =
        AccountsMenuFlow(repository.accountsState).stateIn(viewModelScope, SharingStarted.Eagerly, true)

    private val accountsLoaded = repository.accountsState.map { it is LoadState.Submitting || it is LoadState.Empty }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val tabLayoutVisible: StateFlow<Boolean> = accountsLoaded
    val viewPagerVisible: StateFlow<Boolean> = accountsLoaded

    /** LoadingViewState: no member may deposit checks; ShowViewState: the load failed. */
    val presentationState: StateFlow<ShowState> =
        combine(MapToErrorStateFlow(repository.accountsState), repository.accountsState) { error, state ->
            if (state is LoadState.LoadingLoadState) ShowState.LoadingViewState.INSTANCE else error
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ShowState.HiddenViewState.INSTANCE)

    init {
        viewModelScope.launch(dispatchers.default()) {
            // The RDC accounts are asked for with the accounts' eligibility tokens, and shown by their names.
            if (accountsRepository.accounts.value.isEmpty()) accountsRepository.refresh()
            fetchAccountsContinuation(true)
        }
    }

    /** Loads the accounts again after a failed load. */
    fun retry() {
        viewModelScope.launch(dispatchers.default()) { fetchAccountsContinuation(true) }
    }
}
