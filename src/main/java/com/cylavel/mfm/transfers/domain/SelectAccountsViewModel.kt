package com.cylavel.mfm.transfers.domain

import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import transfers.data.TransfersRepository

/**
 * View model of the source and destination accounts of a transfer.
 */
class SelectAccountsViewModel(
    private val accountsRepository: AccountsRepository,
    private val transfersRepository: TransfersRepository,
    private val dispatchers: DispatcherProvider,
) : ViewModel()
