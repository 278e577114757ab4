package com.cylavel.mfm.rdc.presentation.view_model

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.RemoteException

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.text.DispatcherProvider
import app.text.FormatUtilsKt.selectObject

import com.cylavel.mfm.accounts.json.AccountType
import com.cylavel.mfm.rdc.json.RdcDepositCheckRequest
import com.cylavel.mfm.rdc.json.RdcDepositResponse
import com.cylavel.mfm.rdc.json.RdcDepositStatus
import com.cylavel.mfm.rdc.json.RdcImageItem
import com.cylavel.mfm.rdc.json.RdcImageType
import com.cylavel.mfm.rdc.presentation.RdcPresentationState
import com.cylavel.ofxclmobile.catholicfcu.R

import app.config.IwsConfigHolder
import app.rdc.deposit.ActionButtonState
import app.rdc.deposit.HeaderLayoutState
import rdcstate.DepositException
import app.rdc.ui.DepositState
import app.rdc.ui.RdcSingletonState
import app.result.Result
import encoding.BytesEncoder
import events.Event
import limits.NoLimit
import network.fold
import text.EmptyText
import usersettings.UserSettingsRepository
import rdc.repository.RdcRepository
import app.transactions.AccountsRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import java.io.File
import java.util.regex.Pattern

class RdcSubmitDepositViewModel(
    private val application: Application,
    dispatcherProvider: DispatcherProvider,
    private val userSettingsRepository: UserSettingsRepository,
    private val rdcRepository: RdcRepository,
    private val accountsRepository: AccountsRepository,
    iwsSettings: IwsConfigHolder
) : ViewModel() {
    private var submitJob: Job? = null

    private val dispatchers: DispatcherProvider = dispatcherProvider

    private val loadingState = MutableStateFlow<RdcSingletonState>(RdcSingletonState.Pending.INSTANCE)

    val rdcState: StateFlow<RdcSingletonState> = loadingState.asStateFlow()

    private val submitResult = MutableStateFlow<DepositState?>(null)

    private val submitStatus = MutableStateFlow<DepositState>(DepositState.Initial)

    // A finished deposit result takes precedence over the submission status
    private val depositState: StateFlow<DepositState> =
        combine(submitStatus, submitResult, accountsRepository.accounts) { status, result, _ ->
            result ?: status
        }.stateIn(viewModelScope, SharingStarted.Eagerly, DepositState.Initial)

    init {
        viewModelScope.launch {
            // Until this returns, loadingState stays Pending, which hides the selected type,
            // amount and memo and blocks submit.
            loadingState.value = rdcRepository.loadRdcAccounts()
        }
    }

    /**
     * Input is disabled while a submit is in flight, in the Retake or Captured state.
     */
    val isInputEnabled: StateFlow<Boolean> = depositState.map { state ->
        state !is DepositState.Retake && state !is DepositState.Captured
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val resultMessage = depositState.map {
        Event(EmptyText())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Event(EmptyText()))

    val headerStyle: StateFlow<HeaderLayoutState> = depositState.map {
        HeaderLayoutState(
            R.string.titleMobileDepositConfirm,
            R.color.rdc_amount_confirm_color,
            R.color.rdc_header_confirm_color
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        HeaderLayoutState(
            R.string.titleMobileDepositConfirm,
            R.color.rdc_amount_confirm_color,
            R.color.rdc_header_confirm_color
        )
    )

    val limitState = depositState.map {
        NoLimit
    }.stateIn(viewModelScope, SharingStarted.Eagerly, NoLimit)

    // Mask 28 keeps the given visible and enabled flags and takes the default action, style and
    // title.
    val buttonStyles: StateFlow<Pair<ActionButtonState, ActionButtonState>> = depositState.map { state ->
        if (state is DepositState.Initial) {
            Pair(ActionButtonState(true, true, 28), ActionButtonState())
        } else {
            Pair(ActionButtonState(), ActionButtonState(true, true, 28))
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        Pair(ActionButtonState(true, true, 28), ActionButtonState())
    )

    val submitting = MutableStateFlow(false)

    // Validation results are only shown once a submit has been attempted
    private val validationEnabled: StateFlow<Boolean> =
        combine(submitting, depositState) { submitted, _ ->
            submitted
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val frontImageState = MutableStateFlow<File?>(null)

    val frontImage: StateFlow<File?> =
        combine(frontImageState, validationEnabled) { file, _ ->
            file
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val backImageState = MutableStateFlow<File?>(null)

    val backImage: StateFlow<File?> =
        combine(
            combine(backImageState, frontImage) { back, _ -> back },
            validationEnabled
        ) { file, _ ->
            file
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val amountInput = MutableStateFlow<String?>(null)

    /**
     * Blank input is turned into null, so whitespace counts as missing for validation and submit.
     */
    val amount: StateFlow<String?> =
        combine(amountInput, validationEnabled) { value, _ ->
            value?.ifBlank { null }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val accountIdInput = MutableStateFlow<String?>(null)

    val accountId: StateFlow<String?> =
        combine(accountIdInput, validationEnabled) { value, _ ->
            value?.ifBlank { null }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val accountType: StateFlow<AccountType?> =
        combine(accountId, validationEnabled) { accountId, _ ->
            accountsRepository.getAccount(accountId)?.type
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Recomputed only when the account changes, not when feature settings change.
     */
    private val isLoanAccount: StateFlow<Boolean> = accountId.map { accountId ->
        isLoanAllowed(accountId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val displayedDepositLimit: StateFlow<Double?> =
        combine(accountId, isLoanAccount, rdcRepository.members) { accountId, loanAccount, _ ->
            if (loanAccount) null else getDepositLimit(accountId)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val showLoanLimit: StateFlow<Boolean> =
        combine(accountId, isLoanAccount) { accountId, loanAccount ->
            accountId != null && loanAccount
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val depositLimit: StateFlow<Double?> = accountId.map { accountId ->
        getDepositLimit(accountId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Read once at construction; later config changes are not reflected.
     */
    val isFeatureEnabled: StateFlow<Boolean> =
        MutableStateFlow(iwsSettings.config?.rdc?.showMemo ?: false).asStateFlow()

    private val memoInput = MutableStateFlow<String?>(null)

    val memo: StateFlow<String?> =
        combine(memoInput, validationEnabled) { value, _ ->
            value?.ifBlank { null }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val screen = MutableStateFlow<RdcPresentationState>(RdcPresentationState.CancelledState.INSTANCE)

    val screenState: StateFlow<RdcPresentationState> =
        combine(screen, frontImage, backImage) { state, _, _ ->
            state
        }.stateIn(viewModelScope, SharingStarted.Eagerly, RdcPresentationState.CancelledState.INSTANCE)

    private val formVisibleState = MutableStateFlow(true)
    val isFormVisible: StateFlow<Boolean> = formVisibleState

    val images: StateFlow<List<File>> =
        combine(frontImage, backImage) { frontImage, backImage ->
            listOfNotNull(frontImage, backImage)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // The following flows hold true on a validation error and null otherwise
    val imagesMissing: StateFlow<Boolean?> =
        combine(loadingState, frontImage, backImage, validationEnabled) { _, frontImage, backImage, validate ->
            if (validate && (frontImage == null || backImage == null)) true else null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val accountMissing: StateFlow<Boolean?> =
        combine(accountId, loadingState, validationEnabled) { accountId, _, validate ->
            if (validate && accountId == null) true else null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Either up to 14 integer digits with an optional dot and at most two decimals, or a leading
     * dot or zeros followed by one or two decimals. For example "12", "12.", "12.5" and ".99"
     * match, while "1.234" and "12a" do not.
     */
    private val amountPattern: Pattern =
        Pattern.compile("(^(0*|[0-9]{0,14})\\.[0-9]{1,2})$|^([0-9]{1,14}(\\.[0-9]{0,2})?$)")

    val amountInvalid: StateFlow<Boolean?> =
        combine(amount, accountId, loadingState, validationEnabled) { enteredAmount, accountId, _, validate ->
            if (!validate) {
                null
            } else if (enteredAmount == null || !amountPattern.matcher(enteredAmount).matches()) {
                true
            } else {
                val amountValue = enteredAmount.toDouble()
                val maxLimit = getDepositLimit(accountId)
                // Zero and negative amounts are invalid, as is anything above the account limit.
                // With a limit of 5000, "5000.00" passes and "5000.01" fails. A null limit means
                // no upper check.
                if (amountValue <= 0.00 || (maxLimit != null && amountValue > maxLimit)) true else null
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val memoCharactersPattern: Pattern =
        Pattern.compile(application.getString(R.string.rdcMemoValidationCharactersRegex))
    private val memoLengthPattern: Pattern =
        Pattern.compile(application.getString(R.string.rdcMemoValidationLengthRegex))

    val memoInvalid: StateFlow<Boolean?> =
        combine(memo, loadingState, validationEnabled) { enteredMemo, _, validate ->
            if (!validate || enteredMemo.isNullOrEmpty()) {
                null
            } else if (memoCharactersPattern.matcher(enteredMemo.trim()).matches() &&
                memoLengthPattern.matcher(enteredMemo).matches()
            ) {
                null
            } else {
                true
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val isSubmitEnabled: StateFlow<Boolean?> = combine(
        combine(imagesMissing, accountMissing, amountInvalid, memoInvalid) { images, account, amount, memo ->
            images == null && account == null && amount == null && memo == null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false),
        combine<Any?, Boolean>(frontImage, backImage, accountId, amount, memo) { values ->
            values[0] != null && values[1] != null && values[2] != null && values[3] != null
        },
        loadingState,
        validationEnabled
    ) { noErrors, filled, loadingState, _ ->
        noErrors && filled && loadingState !is RdcSingletonState.Pending
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val selectedAccountType: StateFlow<AccountType?> =
        combine(accountType, loadingState) { accountType, loadingState ->
            accountType.takeIf { loadingState !is RdcSingletonState.Pending }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val enteredAmount: StateFlow<String?> =
        combine(amount, loadingState) { amount, loadingState ->
            amount.takeIf { loadingState !is RdcSingletonState.Pending }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val enteredMemo: StateFlow<String?> =
        combine(memo, loadingState) { memo, loadingState ->
            memo.takeIf { loadingState !is RdcSingletonState.Pending }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun backImageChanged(result: Result?) {
        val backImageValue = result?.value
        // True when the result or its value is absent, which also clears the stored image below.
        val imageTaken = backImageValue == null
        screen.value = selectObject(
            RdcPresentationState.CancelledState.INSTANCE,
            RdcPresentationState.LoadingState.INSTANCE,
            imageTaken
        )
        when (backImageValue) {
            null -> {
                backImageState.value = null
            }
            else -> {
                when (result) {
                    is Result.ByteArrayResult -> {
                        // Byte captures are written to a temp file before being stored, so the
                        // back image updates only after the write finishes.
                        viewModelScope.launch(dispatchers.main()) {
                            val imageFile = result.value?.let { imageData ->
                                saveImage(imageData)
                            }
                            backImageState.emit(imageFile)
                        }
                    }
                    is Result.FileResult -> {
                        backImageState.value = result.value
                    }
                    else -> Unit
                }
            }
        }
    }

    fun frontImageChanged(result: Result?) {
        val frontImageValue = result?.value
        val imageTaken = frontImageValue == null
        screen.value = selectObject(
            RdcPresentationState.CancelledState.INSTANCE,
            RdcPresentationState.ErrorState.INSTANCE,
            imageTaken
        )
        when (frontImageValue) {
            null -> {
                frontImageState.value = null
            }
            else -> {
                when (result) {
                    is Result.ByteArrayResult -> {
                        // As with the back image, byte captures become a temp file first, so the
                        // front image updates asynchronously.
                        viewModelScope.launch(dispatchers.main()) {
                            val imageFile = result.value?.let { imageData ->
                                saveImage(imageData)
                            }
                            frontImageState.emit(imageFile)
                        }
                    }
                    is Result.FileResult -> {
                        frontImageState.value = result.value
                    }
                    else -> Unit
                }
            }
        }
    }

    // Stores captured image bytes in a file so they can be handled like a file capture
    private suspend fun saveImage(imageData: ByteArray): File = withContext(dispatchers.io()) {
        // createTempFile gives each capture a unique name in the cache directory, so earlier
        // captures are not overwritten.
        File.createTempFile("rdc_image", ".jpg", application.cacheDir).apply {
            writeBytes(imageData)
        }
    }

    /**
     * Null when the account is not found or has no configured limit.
     */
    fun getDepositLimit(accountId: String?): Double? {
        val accountInfo = rdcRepository.findAccountByKey(accountId)
        return accountInfo?.account?.rdcProperties?.depositLimit
    }

    fun isLoanAllowed(accountId: String?): Boolean {
        // The first included capture feature decides which feature-settings key is read. With none
        // included there are no settings, and the result is false.
        val accountSettings = if (application.resources.getBoolean(R.bool.FEATURE_RDCMISNAP_INCLUDED)) {
            userSettingsRepository.featureSettings["RDC"]
        } else if (application.resources.getBoolean(R.bool.FEATURE_RDCDUMMY_INCLUDED)) {
            userSettingsRepository.featureSettings["RDCDUMMY"]
        } else if (application.resources.getBoolean(R.bool.FEATURE_RDCCHECKCAPTURE_INCLUDED)) {
            userSettingsRepository.featureSettings["RDCCHECKCAPTURE"]
        } else if (application.resources.getBoolean(R.bool.FEATURE_RDCVERTIFI_INCLUDED)) {
            userSettingsRepository.featureSettings["RDCVERTIFI"]
        } else {
            null
        }

        val rdcSettings = accountSettings?.rdcSettings
        val loans = rdcSettings?.loansSettings
        // True only for a CREDIT_LINE account whose settings allow both loans and loan limits.
        return accountsRepository.getAccount(accountId)?.type == AccountType.CREDIT_LINE && (
                loans?.isLoansAllowed == true &&
                        loans.isLoansLimitsAllowed == true
                )
    }

    fun submitDeposit(confirmed: Boolean) {
        val isNetworkAvailable: Boolean =
            try {
                val connectivityManager =
                    ContextCompat.getSystemService(application, ConnectivityManager::class.java)
                var capabilities: NetworkCapabilities? =
                    null
                if (connectivityManager != null) {
                    capabilities = connectivityManager
                        .getNetworkCapabilities(connectivityManager.activeNetwork)
                }
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    ?: false
            } catch (exception: RemoteException) {
                false
            }
        // Offline submits stop before any job starts, and submitting is reset so validation errors
        // are not shown for this attempt.
        if (!isNetworkAvailable) {
            submitStatus.value = DepositState.NoNetwork
            submitting.value = false
            return
        }
        submitJob = viewModelScope.launch(dispatchers.default()) {
            // Set before any work, so isInputEnabled turns false and the second button becomes the
            // enabled one while the request runs.
            submitStatus.value = selectObject(DepositState.Retake, DepositState.Captured, confirmed)
            try {
                val accountInfo = rdcRepository.findAccountByKey(accountId.value)
                // A missing member account throws here and ends in the Throwable handler as
                // DepositState.Error.
                val memberAccount = requireNotNull(accountInfo?.member)
                val memberToken: String? = memberAccount.memberToken
                // The same member account is published as both the current and the deposit account
                // before the request is sent.
                rdcRepository.activeAccount.value = memberAccount
                rdcRepository.activeMember.value = memberAccount
                val images: ArrayList<RdcImageItem> = withContext(dispatchers.io()) {
                    val items = ArrayList<RdcImageItem>()
                    // Front then back. A missing image, amount or account throws inside this block
                    // or the request below, and ends as DepositState.Error.
                    val front = RdcImageItem(BytesEncoder.encode(frontImage.value!!.readBytes()), RdcImageType.FRONT)
                    items.add(front)
                    val back = RdcImageItem(BytesEncoder.encode(backImage.value!!.readBytes()), RdcImageType.BACK)
                    items.add(back)
                    items
                }
                val depositRequest = RdcDepositCheckRequest(
                    accountInfo!!.account.rdcProperties.id,
                    amount.value!!.toDouble(),
                    memo.value,
                    images
                )
                val state: DepositState = withContext(dispatchers.io()) {
                    val response = rdcRepository.rdcService.api.depositCheck(memberToken, depositRequest)
                    response.fold(
                        { rdcDepositResponse: RdcDepositResponse ->
                            val status = rdcDepositResponse.status
                            // Blank server messages become null.
                            val message = rdcDepositResponse.message?.takeUnless { it.isBlank() }
                            when (status) {
                                RdcDepositStatus.SUCCESS -> DepositState.Completed.Success(message)
                                RdcDepositStatus.PENDING -> DepositState.Completed.Pending(message)
                                RdcDepositStatus.FAILED -> DepositState.Completed.Failed(message)
                                RdcDepositStatus.FATAL -> DepositState.Completed.Fatal(message)
                            }
                        },
                        { _: Throwable ->
                            DepositState.Error
                        }
                    )
                }
                // Success and Pending go to submitResult, which depositState prefers over
                // submitStatus, so once set it overrides any later status. Failed, Fatal and Error
                // go to submitStatus, where a later attempt can replace them.
                if (state is DepositState.Completed.Success || state is DepositState.Completed.Pending)
                    submitResult.value = state
                else
                    submitStatus.value = state
            } catch (e: DepositException) {
                submitStatus.value = DepositState.Error
            } catch (e: Throwable) {
                submitStatus.value = DepositState.Error
            } finally {
                // Runs after every attempt, whatever its outcome. It switches on
                // validationEnabled, so field errors only appear after the first submit.
                submitting.value = true
            }
        }
    }

}
