package com.cylavel.mfm.accounts.details

import accountdetails.loadMoreHistory
import accountdetails.refreshHistory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.text.ResourceFormatter
import app.transactions.AccountsRepository
import app.transactions.TransactionsRepository
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.user_settings.json.AccountsSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * View model of an account's screen: the account's transaction history (a repository made by
 * [open]) and the formatter for the texts it shows.
 */
class AccountRootViewModel(
    private val accountsRepository: AccountsRepository,
    val resourceFormatter: ResourceFormatter,
) : ViewModel() {
    val transactionsRepository = MutableStateFlow<TransactionsRepository?>(null)

    /** Loads the first page of [account]'s history; a screen opened again refreshes it instead. */
    fun open(account: Account, settings: AccountsSettings) {
        if (transactionsRepository.value != null) {
            viewModelScope.launch { refreshHistory() }
            return
        }
        val repository = TransactionsRepository(account.key, settings, accountsRepository.accountsService, accountsRepository.dispatchers)
        transactionsRepository.value = repository
        viewModelScope.launch { repository.initialRefresh() }
    }

    fun loadMore() {
        val repository = transactionsRepository.value ?: return
        viewModelScope.launch { loadMoreHistory(repository) }
    }
}
