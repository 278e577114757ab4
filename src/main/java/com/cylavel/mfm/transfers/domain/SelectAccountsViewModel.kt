package com.cylavel.mfm.transfers.domain

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountState
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.transfers.json.TransferPair
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import transfers.data.TransfersRepository

/**
 * View model of the source and destination accounts of a transfer: the member's accounts that the
 * middleware's transfer pairs (InternalTransferService/GetNewTransferData) allow, [accountsFrom] as
 * sources and [accountsTo] as destinations of the chosen source, and the chosen ones.
 */
class SelectAccountsViewModel(
    private val accountsRepository: AccountsRepository,
    private val transfersRepository: TransfersRepository,
    val dispatchers: DispatcherProvider,
) : ViewModel() {
    /** Whether a side's choice stands; otherwise [localizedMessage] says why. */
    class Selection(val isValid: Boolean, @StringRes val localizedMessage: Int = 0)

    private var pairs: List<TransferPair> = emptyList()

    /** True while the accounts load, and when those loaded hold none that may send a transfer. */
    val accountsAreEmpty = MutableLiveData<Boolean>()
    /** Why the accounts could not be loaded, or null. */
    val loadingError = MutableLiveData<Throwable?>()
    val accountsFrom = MutableLiveData<List<Account>>()
    val accountsTo = MutableLiveData<List<Account>>()
    val selectedFromAccount = MutableLiveData<Account?>()
    val selectedToAccount = MutableLiveData<Account?>()
    val fromError = MutableLiveData<Selection>()
    val toError = MutableLiveData<Selection>()

    init {
        load()
    }

    /** Loads the accounts and their transfer pairs (again, after an error). */
    fun load() {
        viewModelScope.launch {
            loadingError.value = null
            accountsAreEmpty.value = true
            val state = withContext(dispatchers.io()) {
                if (accountsRepository.accounts.value.isEmpty()) accountsRepository.refresh()
                transfersRepository.refreshTransferPairs().value
            }
            if (state !is AccountState.Content || state.value.isMwError) accountsAreEmpty.value = false
            when {
                state is AccountState.Failed -> loadingError.value = state.e
                state is AccountState.Content && state.value.isMwError -> loadingError.value = Exception(state.value.errorMessage())
                state is AccountState.Content -> {
                    pairs = state.value.transferPairs
                    val sources = accounts(pairs.map { it.sourceAccountKey })
                    accountsAreEmpty.value = sources.isEmpty()
                    accountsFrom.value = sources
                    accountsTo.value = destinations()
                }
            }
        }
    }

    /** Takes [account] as the source; a destination it may not send to is cleared. */
    fun selectFrom(account: Account) {
        selectedFromAccount.value = account
        fromError.value = Selection(true)
        val destinations = destinations()
        accountsTo.value = destinations
        val to = selectedToAccount.value
        if (to != null && destinations.none { it.key == to.key }) {
            selectedToAccount.value = null
            toError.value = Selection(false, R.string.msgInvalidDestinationAccount)
        }
    }

    fun selectTo(account: Account) {
        selectedToAccount.value = account
        toError.value = Selection(true)
    }

    /** Loads the member's accounts again, with the balances a transfer left. */
    suspend fun refreshAccounts() = withContext(dispatchers.io()) { accountsRepository.refresh() }

    /** The destinations of the chosen source, or of any source before one is chosen. */
    private fun destinations(): List<Account> {
        val from = selectedFromAccount.value?.key
        return accounts(pairs.filter { from == null || it.sourceAccountKey == from }.map { it.destinationAccountKey })
    }

    private fun accounts(keys: List<String>): List<Account> =
        keys.distinct().mapNotNull { accountsRepository.getAccount(it) }
}
