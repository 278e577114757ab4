package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import rdc.repository.RdcRepository

/**
 * View model of the check deposit root screen (new deposit and history tabs).
 */
class RdcRootViewModel(
    private val accountsRepository: AccountsRepository,
    private val repository: RdcRepository,
    private val dispatchers: DispatcherProvider,
) : ViewModel()
