/*
 * Derives the history screen's flags from the repository's `historyState` and `historyItems` plus
 * a local `loaded` flag. Each flow is started eagerly in `viewModelScope`, so it has a value as
 * soon as the view model exists. `refreshHistoryByMemberToken` sets `loaded` after its first load,
 * which moves progress from the overlay to the swipe refresh.
 */
@file:Suppress("UNCHECKED_CAST")

package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rdc.deposit.EmptyViewVisibilityStateFlow
import app.rdc.deposit.HistoryStateFlow
import app.rdc.deposit.OverlayProgressStateFlow
import app.rdc.deposit.SwipeRefreshProgressStateFlow
import app.rdc.ui.LoadState
import app.text.DispatcherProvider
import com.cylavel.mfm.rdc.json.RdcHistoryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rdc.repository.RdcRepository
import rdc.repository.RefreshHistoryByMemberToken

/**
 * View model of the deposit history: the deposits of every RDC account, newest first. The first
 * load shows the overlay progress, a reload (pull to refresh) the list's own.
 */
class RdcHistoryViewModel(
    private val dispatchers: DispatcherProvider,
    private val rdcRepository: RdcRepository,
) : ViewModel() {
    /** Whether the list has been shown once: later loads are refreshes. */
    private val loaded = MutableStateFlow(false)

    /**
     * The repository's list as it is, with no copy or mapping.
     */
    val history: StateFlow<List<RdcHistoryItem>?> = rdcRepository.historyItems

    val errorState: StateFlow<ErrorViewState> =
        HistoryStateFlow(rdcRepository.historyState).stateIn(viewModelScope, SharingStarted.Eagerly, ShowState.HiddenViewState.INSTANCE)

    /**
     * `loaded` is negated here, so the overlay can only show until the first load completes.
     */
    val overlayVisible: StateFlow<Boolean> = combine(rdcRepository.historyState, loaded.map { !it }, OverlayProgressStateFlow(null) as suspend (LoadState, Boolean) -> Boolean)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Takes `loaded` itself, so the swipe progress can only show once the first load is done.
     */
    val refreshing: StateFlow<Boolean> = combine(rdcRepository.historyState, loaded, SwipeRefreshProgressStateFlow(null) as suspend (LoadState, Boolean) -> Boolean)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Only a failed load hides the swipe container.
     */
    val swipeRefreshVisible: StateFlow<Boolean> = rdcRepository.historyState.map { it !is LoadState.LoadFailedState }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * The list shows only for the `Empty` and `Submitting` states; every other state hides it.
     */
    val recyclerVisible: StateFlow<Boolean> = rdcRepository.historyState.map { it is LoadState.Empty || it is LoadState.Submitting }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val emptyVisible: StateFlow<Boolean> = combine(rdcRepository.historyState, rdcRepository.historyItems, EmptyViewVisibilityStateFlow(null) as suspend (LoadState, List<RdcHistoryItem>) -> Boolean)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Loads the history: after a deposit, only the deposit's member (RefreshHistoryByMemberToken),
     * else every account's again.
     */
    fun refreshHistoryByMemberToken() {
        viewModelScope.launch(dispatchers.default()) {
            // The member-only refresh runs only when there is an active member and no history load
            // in progress. Otherwise the accounts are fetched without forcing, then the history
            // with forcing.
            if (rdcRepository.activeMember.value != null && !rdcRepository.loadingHistory.value) {
                RefreshHistoryByMemberToken(rdcRepository)()
            } else {
                rdcRepository.fetchAccounts(false)
                rdcRepository.fetchHistory(true)
            }
            // Set after either branch, including a failed load, so every later call counts as a
            // refresh.
            loaded.value = true
        }
    }
}
