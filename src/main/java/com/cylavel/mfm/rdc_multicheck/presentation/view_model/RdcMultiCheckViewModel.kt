@file:Suppress("UNCHECKED_CAST")

package com.cylavel.mfm.rdc_multicheck.presentation.view_model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.IwsConfigHolder
import app.di.UserRepository
import app.flow.AmountErrorFlow
import app.flow.CaptureState
import app.flow.ConfirmHeaderFlow
import app.flow.MapToAccountFlow
import app.flow.MessageStateFlow
import app.flow.NotPendingFlow
import app.flow.ProgressStateFlow
import app.rdc.ui.DepositState
import app.rdc.ui.RdcSingletonState
import app.result.Result
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import camera.PhotoCaptured
import com.cylavel.mfm.rdc.json.RdcDepositStatus
import com.cylavel.mfm.rdc.presentation.RdcPresentationState
import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember
import com.cylavel.mfm.rdc_multicheck.presentation.DepositResult
import deposit.DepositItemStatus
import events.Event
import java.io.File
import java.math.BigDecimal
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiResult
import rdc.multicheck.repository.RdcMultiCheckRepository
import rdc.multicheck.repository.submitDeposit

/**
 * View model of a multi-check deposit: the batch of checks (each taken with the camera, front then
 * back, then given its amount and added to the deposit's session on the server), the deposit's
 * account (the members' first RDC account), and the batch's submission and result.
 */
class RdcMultiCheckViewModel(
    private val application: Application,
    val dispatchers: DispatcherProvider,
    private val iwsSettings: IwsConfigHolder,
    private val userRepository: UserRepository,
    private val accountsRepository: AccountsRepository,
    private val rdcMultiCheckRepository: RdcMultiCheckRepository,
) : ViewModel() {
    @JvmField
    val repository: RdcMultiCheckRepository = rdcMultiCheckRepository
    val accountRepository: AccountsRepository get() = accountsRepository

    /** The checks of the batch. */
    val items = rdcMultiCheckRepository.itemsFlow

    /** The account the checks go to (its token, the account key). */
    val selectedAccountId = MutableStateFlow<String?>(null)
    val selectedAccount = MapToAccountFlow(selectedAccountId.map { it.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, ""), this)

    /** The amount typed for a check, and its message (AmountErrorFlow, 0 for none). */
    val amountInput = MutableStateFlow<String?>(null)
    val amountError = MutableStateFlow<Int?>(null)
    val amountErrorMessage: Flow<Int> = AmountErrorFlow(amountInput, this)

    /** Up to 14 digits with up to two decimals, or a fraction of a dollar. */
    @JvmField
    val amountPattern: Pattern = Pattern.compile("(^(0*|[0-9]{0,14})\\.[0-9]{1,2})$|^([0-9]{1,14}(\\.[0-9]{0,2})?$)")

    /** The batch's total, as the server counts it after each request. */
    val resultAmount = MutableStateFlow<String?>(null)
    val amount: StateFlow<String?> = resultAmount

    /** The deposit's memo (the batch has none). */
    val memo: StateFlow<String?> = MutableStateFlow(null)

    /* The capture of a check: front, then back, then its amount (ChecksReadyState). */

    val screenState = MutableStateFlow<RdcPresentationState>(RdcPresentationState.CancelledState.INSTANCE)
    private val frontImage = MutableStateFlow<File?>(null)
    private val backImage = MutableStateFlow<File?>(null)

    /** The capture's state: ChecksReadyState once both photos are taken (the check is then in the batch). */
    val presentationState: StateFlow<RdcPresentationState> =
        combine(screenState, frontImage, backImage, CaptureState(this, null) as suspend (RdcPresentationState, File?, File?) -> RdcPresentationState)
            .stateIn(viewModelScope, SharingStarted.Eagerly, RdcPresentationState.CancelledState.INSTANCE)

    /** The form's state (CanSubmitState moves it). */
    @JvmField
    val uploadState = MutableStateFlow<RdcSingletonState>(RdcSingletonState.Pending.INSTANCE)

    fun onImageCaptured(photo: PhotoCaptured?) = saveImage(photo, frontImage)

    fun onSideImageCaptured(photo: PhotoCaptured?) = saveImage(photo, backImage)

    /** A photo taken (as bytes) is kept in a file; none clears the side. */
    private fun saveImage(photo: PhotoCaptured?, side: MutableStateFlow<File?>) {
        val bytes = (photo as? Result.ByteArrayResult)?.value
        if (bytes == null) {
            side.value = (photo as? Result.FileResult)?.value
            return
        }
        viewModelScope.launch {
            side.value = withContext(dispatchers.io()) {
                File.createTempFile("rdc_image", ".jpg", application.cacheDir).apply { writeBytes(bytes) }
            }
        }
    }

    fun onAnotherCheckActionClicked() {
        screenState.value = RdcPresentationState.CancelledState.INSTANCE
    }

    /** ImageErrorState.Cleared: the capture was left with no check in the batch. */
    val events = MutableStateFlow<Event<ImageErrorState>?>(null)
    val finishEvents: StateFlow<Event<ImageErrorState>?> = events

    val emptyVisible: StateFlow<Boolean> = items.map { it.isEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** The batch can go once it has checks and each was added (or changed) on the server, none refused. */
    val proceedEnabled: StateFlow<Boolean> = items.map { list ->
        list.isNotEmpty() && list.all { it.status == DepositItemStatus.RESULT_RECEIVED && (it.result as? model.DepositItemResult.Success)?.refused == false }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /* The deposit of the batch, shown on the result page. */

    val depositState = MutableStateFlow<DepositState>(DepositState.Initial)
    var depositJob: Job? = null

    val headerState = ConfirmHeaderFlow(depositState)
    val message = MessageStateFlow(depositState)
    val iconAnimation = ProgressStateFlow(depositState)
    val closeEnabled = NotPendingFlow(depositState)

    /** The result's style: made, pending or refused. */
    val depositResult: Flow<DepositResult?> = depositState.map { state ->
        when (state) {
            is DepositState.Finished.Success -> DepositResult.Success.INSTANCE
            is DepositState.Finished.Pending -> DepositResult.Pending.INSTANCE
            is DepositState.Finished -> DepositResult.Rejected.INSTANCE
            else -> null
        }
    }

    private val resultPage = Channel<Unit>(Channel.CONFLATED)

    /** Once each time the batch is sent: the result page opens. */
    val resultPageEvents: Flow<Unit> = resultPage.receiveAsFlow()

    /** Sends the batch: the result page shows the progress, then the server's answer. */
    fun onProceedClicked() {
        val memberToken = rdcMultiCheckRepository.findMemberToken(selectedAccountId.value) ?: return
        depositState.value = DepositState.Captured
        resultPage.trySend(Unit)
        depositJob = viewModelScope.launch {
            val response = submitDeposit(rdcMultiCheckRepository, memberToken, memo.value.orEmpty())
            depositState.value = when (response) {
                is ApiResult.Success -> {
                    val message = response.value.message?.takeUnless { it.isBlank() }
                    when (response.value.status) {
                        RdcDepositStatus.SUCCESS -> DepositState.Completed.Success(message)
                        RdcDepositStatus.PENDING -> DepositState.Completed.Pending(message)
                        RdcDepositStatus.FAILED -> DepositState.Completed.Failed(message)
                        RdcDepositStatus.FATAL -> DepositState.Completed.Fatal(message)
                    }
                }
                else -> DepositState.Error
            }
            if (depositState.value is DepositState.Finished.Success || depositState.value is DepositState.Finished.Pending) {
                rdcMultiCheckRepository.items.value.forEach { rdcMultiCheckRepository.removeItem(it.localId) }
                resultAmount.value = null
            }
        }
        depositJob?.invokeOnCompletion { if (it != null) depositState.value = DepositState.Initial }
    }

    init {
        viewModelScope.launch {
            rdcMultiCheckRepository.fetchAccounts(true)
            selectedAccountId.value = rdcMultiCheckRepository.memberResultsFlow.value
                .filterIsInstance<AccountsByMember.Success>().flatMap { it.accounts }.firstOrNull()?.token
        }
    }
}
