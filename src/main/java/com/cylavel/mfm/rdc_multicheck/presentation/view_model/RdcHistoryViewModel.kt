package com.cylavel.mfm.rdc_multicheck.presentation.view_model

import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import rdc.multicheck.repository.RdcMultiCheckRepository

/**
 * View model of the multi-check deposit history.
 */
class RdcHistoryViewModel(
    private val dispatchers: DispatcherProvider,
    private val rdcMultiCheckRepository: RdcMultiCheckRepository,
) : ViewModel()
