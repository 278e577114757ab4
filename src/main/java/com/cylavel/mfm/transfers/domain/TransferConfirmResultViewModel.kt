package com.cylavel.mfm.transfers.domain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountState
import app.text.DispatcherProvider
import com.cylavel.mfm.transfers.json.SubmitTransferResponse
import kotlinx.coroutines.launch

/**
 * View model of the transfer confirmation and result screen: [confirmed] once the member confirmed
 * and the transfer was sent, [result] the state it ended in.
 */
class TransferConfirmResultViewModel(
    private val dispatchers: DispatcherProvider,
) : ViewModel() {
    val confirmed = MutableLiveData(false)
    val result = MutableLiveData<AccountState<SubmitTransferResponse>>()

    /** Sends the transfer; after one the middleware took, the accounts load again with their new balances. */
    fun confirm(transfers: TransfersViewModel, accounts: SelectAccountsViewModel) {
        if (confirmed.value == true) return
        confirmed.value = true
        viewModelScope.launch(dispatchers.main()) {
            val state = transfers.submit()
            if (state is AccountState.Content && !state.value.isMwError) accounts.refreshAccounts()
            result.value = state
        }
    }
}
