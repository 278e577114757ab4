package app.transactions

import app.text.DispatcherProvider
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.accounts.json.AccountsRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import network.ApiResult

/**
 * The signed-in member's accounts, as the middleware's AccountsService last returned them. Sign-in
 * loads them with [refresh]; screens read [accounts].
 */
class AccountsRepository(
    val accountsService: AccountsService,
    val dispatchers: DispatcherProvider,
) {
    private val accountsState = MutableStateFlow<List<Account>>(emptyList())
    val accounts: StateFlow<List<Account>> = accountsState.asStateFlow()

    /**
     * Reloads the accounts. A failed call leaves the accounts already held in place.
     */
    suspend fun refresh() {
        val result = withContext(dispatchers.io()) {
            accountsService.api.getAccounts(AccountsRequest())
        }
        if (result is ApiResult.Success) {
            accountsState.value = result.value.accounts.orEmpty()
        }
    }

    /**
     * The held account with this key, or null for a null key or an unknown one.
     */
    fun getAccount(key: String?): Account? {
        if (key == null) return null
        return accounts.value.firstOrNull { it.key == key }
    }
}
