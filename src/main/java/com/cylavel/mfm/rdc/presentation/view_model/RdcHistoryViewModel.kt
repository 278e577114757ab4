package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import rdc.repository.RdcRepository

/**
 * View model of the deposit history.
 */
class RdcHistoryViewModel(
    private val dispatchers: DispatcherProvider,
    private val rdcRepository: RdcRepository,
) : ViewModel()
