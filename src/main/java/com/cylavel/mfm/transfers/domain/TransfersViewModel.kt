package com.cylavel.mfm.transfers.domain

import android.app.Application
import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import transfers.data.TransfersRepository

/**
 * View model of the transfer form: amount, memo, scheduling and submission.
 */
class TransfersViewModel(
    private val application: Application,
    private val transfersRepository: TransfersRepository,
    private val dispatchers: DispatcherProvider,
) : ViewModel()
