package com.cylavel.mfm.settings.quick_balance.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.braravio.BraraVioGetAccountKeysUseCase
import app.braravio.BraraVioToggleUseCase
import app.transactions.AccountsRepository
import app.user.BraraVioAccountKeys
import braravio.BraraVioUpdateAccountKeysUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * View model of the quick balance settings: turning quick balance on or off and choosing the
 * accounts it shows.
 */
class BraraVioSettingsViewModel(
    private val getAccountKeys: BraraVioGetAccountKeysUseCase,
    private val toggle: BraraVioToggleUseCase,
    private val updateAccountKeys: BraraVioUpdateAccountKeysUseCase,
    private val accountsRepository: AccountsRepository,
) : ViewModel() {
    val enabled = toggle.enabledFlow

    /** The member's accounts that quick balance can show (neither hidden nor kept for cross-account transfers). */
    val accounts = accountsRepository.accounts.map { list -> list.filter { !it.isHidden && !it.isForCrossAccountTransferOnly } }

    /** The keys of the chosen accounts, in the order they were chosen. */
    val chosenKeys = MutableStateFlow<Set<String>>(emptySet())

    init {
        viewModelScope.launch {
            chosenKeys.value = getAccountKeys.execute().accountKeys
            if (accountsRepository.accounts.value.isEmpty()) accountsRepository.refresh()
        }
    }

    fun setEnabled(enabled: Boolean) {
        viewModelScope.launch { toggle.setEnabled(enabled) }
    }

    /** Adds the account [key] to the chosen ones or takes it out, and saves them. */
    fun setChosen(key: String, chosen: Boolean) {
        val keys = if (chosen) chosenKeys.value + key else chosenKeys.value - key
        chosenKeys.value = keys
        viewModelScope.launch { updateAccountKeys.execute(BraraVioAccountKeys(keys)) }
    }
}
