package com.cylavel.mfm.rdc_multicheck.presentation.view_model

import android.app.Application
import androidx.lifecycle.ViewModel
import app.config.IwsConfigHolder
import app.di.UserRepository
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import rdc.multicheck.repository.RdcMultiCheckRepository

/**
 * View model of a multi-check deposit: the batch of checks, its account and its submission.
 */
class RdcMultiCheckViewModel(
    private val application: Application,
    private val dispatchers: DispatcherProvider,
    private val iwsSettings: IwsConfigHolder,
    private val userRepository: UserRepository,
    private val accountsRepository: AccountsRepository,
    private val rdcMultiCheckRepository: RdcMultiCheckRepository,
) : ViewModel()
