/*
 * Refreshes cached member entries from one fetch: the pending activeAccount value is taken and
 * cleared, accounts are fetched on the IO dispatcher, and accountsState reads Submitting until a
 * finally block sets it back to Empty.
 */
package rdc.repository

import kotlinx.coroutines.withContext
import app.rdc.ui.LoadState
import state.Resource

internal class RefreshAccountsByMemberToken(
    private val repository: RdcRepository,
) {
    suspend operator fun invoke() {
        val member = repository.activeAccount.value ?: return
        try {
            repository.activeAccount.value = null
            repository.accountsState.value = LoadState.Submitting
            val result = withContext(repository.dispatchers.io()) {
                repository.fetchMemberAccounts(
                    member = member,
                    request = repository.buildAccountsRequest()
                )
            }

            // Replace each cached account with its refreshed copy, matched by account key.
            if (result is Resource.Success) {
                // Fetched entries with no cached counterpart are not added, and cached entries
                // with no match stay unchanged.
                repository.membersState.value = repository.membersState.value.map { memberState ->
                    result.data.find {
                        memberState.account.accountKey == it.account.accountKey
                    } ?: memberState
                }
            }

        } finally {
            // Also runs when the fetch fails or throws.
            repository.accountsState.value = LoadState.Empty
        }
    }
}
