/*
 * Runs the transfer calls through InternalTransferService and exposes each call's progress as
 * AccountState in a StateFlow, with one flow for transfer pairs and one for submits. Both flows
 * start as Error, switch to Loaded(null) when a call begins, then hold the converted result, or
 * Failed with whatever the call threw.
 */
package transfers.data

import app.account.AccountState
import app.account.toAccountState
import com.cylavel.mfm.transfers.json.SubmitTransferRequest
import com.cylavel.mfm.transfers.json.SubmitTransferResponse
import com.cylavel.mfm.transfers.json.TransferEligibilityRulesResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TransfersRepository(
    val service: InternalTransferService
) {
    private val _submitState = MutableStateFlow<AccountState<SubmitTransferResponse>>(AccountState.Error())

    /** The last submit's state: Loaded(null) while it runs, then its answer or its error. */
    val submitState: StateFlow<AccountState<SubmitTransferResponse>> get() = _submitState

    private val _transferPairsState =
        MutableStateFlow<AccountState<TransferEligibilityRulesResponse>>(AccountState.Error())

    suspend fun refreshTransferPairs(): StateFlow<AccountState<TransferEligibilityRulesResponse>> {

        // This is set before the call so collectors see it in progress, and the same flow is
        // returned so the caller gets it already holding the outcome.
        _transferPairsState.value = AccountState.Loaded(null)

        try {
            service.getNewTransferData().run {
                _transferPairsState.value = toAccountState(this)
            }
        } catch (e: Throwable) {
            _transferPairsState.value = AccountState.Failed(e)
        }

        return _transferPairsState
    }

    suspend fun submitTransfer(request: SubmitTransferRequest) {
        _submitState.value = AccountState.Loaded(null)
        try {
            service.api.submitTransfer(request).run {
                _submitState.value = toAccountState(this)
            }
        } catch (e: Throwable) {
            _submitState.value = AccountState.Failed(e)
        }
    }

}
