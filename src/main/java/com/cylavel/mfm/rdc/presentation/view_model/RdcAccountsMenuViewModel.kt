package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import rdc.repository.RdcRepository

/**
 * View model of the menu of accounts a check can be deposited to.
 */
class RdcAccountsMenuViewModel(
    private val accountsRepository: AccountsRepository,
    private val rdcRepository: RdcRepository,
    private val dispatchers: DispatcherProvider,
) : ViewModel()
