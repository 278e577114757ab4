package com.cylavel.mfm.settings.quick_balance.view_model

import androidx.lifecycle.ViewModel
import app.braravio.BraraVioGetAccountKeysUseCase
import app.braravio.BraraVioToggleUseCase
import app.transactions.AccountsRepository
import braravio.BraraVioUpdateAccountKeysUseCase

/**
 * View model of the quick balance settings: turning quick balance on or off and choosing the
 * accounts it shows.
 */
class BraraVioSettingsViewModel(
    private val getAccountKeys: BraraVioGetAccountKeysUseCase,
    private val toggle: BraraVioToggleUseCase,
    private val updateAccountKeys: BraraVioUpdateAccountKeysUseCase,
    private val accountsRepository: AccountsRepository,
) : ViewModel()
