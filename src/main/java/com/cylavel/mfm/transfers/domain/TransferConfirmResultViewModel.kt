package com.cylavel.mfm.transfers.domain

import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider

/**
 * View model of the transfer confirmation and result screen.
 */
class TransferConfirmResultViewModel(
    private val dispatchers: DispatcherProvider,
) : ViewModel()
