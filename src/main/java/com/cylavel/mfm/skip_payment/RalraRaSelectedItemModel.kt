package com.cylavel.mfm.skip_payment

import androidx.lifecycle.ViewModel
import app.transactions.AccountsRepository
import ralrara.LoadRalraRaUseCase

/**
 * View model of the item selected for Skip-a-Pay.
 */
class RalraRaSelectedItemModel(
    private val loadRalraRa: LoadRalraRaUseCase,
    private val accountsRepository: AccountsRepository,
) : ViewModel()
