package com.cylavel.mfm.accounts

import androidx.lifecycle.ViewModel
import app.transactions.AccountsRepository

/**
 * View model of the accounts screen, over the member's accounts.
 */
class AccountsViewModel(
    private val accountsRepository: AccountsRepository,
) : ViewModel()
