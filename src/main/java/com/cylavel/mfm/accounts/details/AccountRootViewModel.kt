package com.cylavel.mfm.accounts.details

import androidx.lifecycle.ViewModel
import app.text.ResourceFormatter
import app.transactions.AccountsRepository

/**
 * View model of an account's screen: the member's accounts and the formatter for the texts it
 * shows.
 */
class AccountRootViewModel(
    private val accountsRepository: AccountsRepository,
    private val resourceFormatter: ResourceFormatter,
) : ViewModel()
