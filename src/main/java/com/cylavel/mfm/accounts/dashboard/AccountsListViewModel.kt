package com.cylavel.mfm.accounts.dashboard

import androidx.lifecycle.ViewModel
import app.transactions.AccountsRepository

/**
 * View model of the accounts list, over the member's accounts.
 */
class AccountsListViewModel(
    private val accountsRepository: AccountsRepository,
) : ViewModel()
