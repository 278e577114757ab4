package com.cylavel.mfm.rdc_multicheck.presentation.view_model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import rdc.multicheck.repository.RdcMultiCheckRepository

/**
 * View model of one deposit of the multi-check history. The saved state holds the screen's arguments.
 */
class RdcHistoryDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val dispatchers: DispatcherProvider,
    private val rdcMultiCheckRepository: RdcMultiCheckRepository,
) : ViewModel()
