@file:Suppress("UNCHECKED_CAST")

package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rdc.deposit.HistoryItemFn
import app.text.DispatcherProvider
import com.cylavel.mfm.rdc.json.RdcHistoryItem
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import rdc.repository.RdcRepository

/**
 * View model of one deposit of the history, the item whose id is the page's argument "itemId"
 * (the saved state holds the page's arguments).
 */
class RdcHistoryDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val dispatchers: DispatcherProvider,
    private val rdcRepository: RdcRepository,
) : ViewModel() {
    val historyItem: StateFlow<RdcHistoryItem?> = combine(
        savedStateHandle.getStateFlow<String?>("itemId", null),
        rdcRepository.historyItems,
        HistoryItemFn(null) as suspend (String?, List<RdcHistoryItem>) -> RdcHistoryItem?,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
