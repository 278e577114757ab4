package com.cylavel.mfm.rdc_multicheck.presentation.view_model

import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import rdc.multicheck.repository.RdcMultiCheckRepository

/**
 * View model of the menu of accounts a batch of checks can be deposited to.
 */
class RdcAccountsMenuViewModel(
    private val dispatchers: DispatcherProvider,
    private val rdcMultiCheckRepository: RdcMultiCheckRepository,
    private val accountsRepository: AccountsRepository,
) : ViewModel()
