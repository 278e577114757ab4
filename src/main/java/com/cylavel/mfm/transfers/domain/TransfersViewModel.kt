package com.cylavel.mfm.transfers.domain

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.account.AccountState
import app.text.DispatcherProvider
import app.transfers.ui.AccountsService
import app.validation.AmountValidator
import app.validation.FieldValidator
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.transfers.json.SubmitTransferRequest
import com.cylavel.mfm.transfers.json.SubmitTransferResponse
import com.cylavel.ofxclmobile.catholicfcu.R
import java.math.BigDecimal
import java.util.regex.Pattern
import kotlinx.coroutines.withContext
import transfers.data.TransfersRepository

/**
 * View model of the transfer form: amount, memo, scheduling and submission. The form's listeners
 * (app.transfers.ui) fill it: the accounts, the typed amount and memo, the checks' results. A
 * continue that passes the checks sets [transferRequest] and [inProgress]; the memo is checked then,
 * and [transferInitiated] opens the confirmation when it passes.
 */
class TransfersViewModel(
    private val application: Application,
    private val transfersRepository: TransfersRepository,
    private val dispatchers: DispatcherProvider,
) : ViewModel() {
    @JvmField val sourceAccount = MutableLiveData<Account?>()
    @JvmField val destinationAccount = MutableLiveData<Account?>()
    /** The message of a missing source or destination (a string resource), 0 for none. */
    @JvmField val sourceAccountError = MutableLiveData<Int>()
    @JvmField val destinationAccountError = MutableLiveData<Int>()
    @JvmField val amount = MutableLiveData<String>()
    @JvmField val amountValidator = AmountValidator()
    @JvmField val memo = MutableLiveData<String>()
    @JvmField val memoValidator = FieldValidator(Pattern.compile(application.getString(R.string.transferMemoPattern)), R.string.msgInvalidMemo)
    @JvmField val schedulingOption = MutableLiveData<AccountsService>()
    @JvmField val transferRequest = MutableLiveData<TransferRequest>()
    @JvmField val inProgress = MutableLiveData<Boolean>()
    val transferInitiated = MutableLiveData<Boolean>()

    /** The same values under the names the form fragment uses. */
    val fromAccount get() = sourceAccount
    val toAccount get() = destinationAccount
    val fromError get() = sourceAccountError
    val toError get() = destinationAccountError
    val amountState: FieldValidator get() = amountValidator
    val memoState: FieldValidator get() = memoValidator

    private val onStarted = Observer<Boolean> { started ->
        if (started == true) transferInitiated.value = memoValidator.validate(memo.value)
    }

    init {
        inProgress.observeForever(onStarted)
    }

    override fun onCleared() = inProgress.removeObserver(onStarted)

    /** The confirmation is shown: the form may start another transfer. */
    fun transferShown() {
        inProgress.value = false
        transferInitiated.value = false
    }

    /** Sends [transferRequest] to the middleware; the state it ended in. */
    suspend fun submit(): AccountState<SubmitTransferResponse> = withContext(dispatchers.io()) {
        val request = transferRequest.value!!
        transfersRepository.submitTransfer(SubmitTransferRequest(request.source.key, request.destination.key,
            BigDecimal(request.amount), request.memo?.takeIf { it.isNotBlank() }))
        transfersRepository.submitState.value
    }

    /** A transfer the member asked for, as the form's checks let it through. */
    class TransferRequest(
        val source: Account,
        val destination: Account,
        val amount: String,
        val schedulingOption: AccountsService,
        val memo: String?,
    )
}
