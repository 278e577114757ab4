package com.cylavel.mfm.skip_payment

import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider

/**
 * View model of the Skip-a-Pay confirmation and result screen.
 */
class RalraRaConfirmResultViewModel(
    private val dispatchers: DispatcherProvider,
) : ViewModel()
