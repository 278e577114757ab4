package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import rdc.repository.RdcRepository

/**
 * View model of one deposit of the history. The saved state holds the screen's arguments.
 */
class RdcHistoryDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val dispatchers: DispatcherProvider,
    private val rdcRepository: RdcRepository,
) : ViewModel()
