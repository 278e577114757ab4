package com.cylavel.mfm.accounts.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transactions.AccountsRepository
import com.cylavel.mfm.accounts.json.Account
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the accounts list, over the member's accounts (loaded at sign-in, reloaded by
 * [refresh]).
 */
class AccountsListViewModel(
    private val accountsRepository: AccountsRepository,
) : ViewModel() {
    val accounts: StateFlow<List<Account>> = accountsRepository.accounts

    fun refresh() {
        viewModelScope.launch { accountsRepository.refresh() }
    }
}
