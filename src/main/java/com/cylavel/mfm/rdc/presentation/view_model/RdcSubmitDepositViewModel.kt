/*
 * Drives a remote check deposit screen. It collects two check images, an account, an amount and an
 * optional memo, validates them, sends the deposit through the repository and exposes the outcome
 * to a confirm page. Raw inputs live in MutableStateFlows, and every derived value is a combine or
 * map turned into an eagerly started StateFlow, so each one holds a current value from
 * construction onward. Validation flags stay null until submitting turns true. continueClicked
 * sets that flag and, when no message appears, moves submitStatus to Reviewing and emits on the
 * review channel. submitDeposit writes its outcome into submitResult or submitStatus, which
 * depositState merges, and depositFinished clears the images, amount and memo for the next
 * deposit.
 */
@file:Suppress("UNCHECKED_CAST")

package com.cylavel.mfm.rdc.presentation.view_model

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.RemoteException

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.text.DispatcherProvider
import common.DefaultDispatcherProvider
import app.text.FormatUtils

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
import encoding.FileEncoder
import events.Event
import limits.NoLimit
import network.fold
import text.EmptyText
import usersettings.UserSettingsRepository
import rdc.repository.RdcRepository
import rdc.repository.RefreshAccountsByMemberToken
import accounts.AccountsRepository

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

import app.flow.ButtonsStateFlow
import app.flow.ConfirmHeaderFlow
import app.flow.MessageStateFlow
import app.flow.NotPendingFlow
import app.flow.ProgressStateFlow
import app.rdc.deposit.AccountErrorMsgFn
import app.rdc.deposit.AccountNameForConfirmFn
import app.rdc.deposit.AmountErrorMsgFn
import app.rdc.deposit.AmountForConfirmFn
import app.rdc.deposit.CaptureStateFlow
import app.rdc.deposit.CheckImagesErrorMsgFlow
import app.rdc.deposit.CheckLimitMessageFlow
import app.rdc.deposit.CheckLimitUpdateProgressVisibilityFlow
import app.rdc.deposit.MemoErrorMsgFlow
import app.rdc.deposit.MemoForConfirmFlow
import app.rdc.ui.LoadState
import com.cylavel.mfm.accounts.json.Account
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import model.AccountInfo

import java.io.File
import java.util.regex.Pattern

/**
 * rdcRepository is a JvmField, so Java callers read it as a plain field rather than through a
 * getter.
 */
class RdcSubmitDepositViewModel(
    private val application: Application,
    dispatcherProvider: DefaultDispatcherProvider,
    private val userSettingsRepository: UserSettingsRepository,
    @JvmField val rdcRepository: RdcRepository,
    private val accountsRepository: AccountsRepository,
    iwsSettings: IwsConfigHolder
) : ViewModel() {
    /**
     * Holds the coroutine started by the latest submitDeposit call; each call overwrites it.
     */
    private var submitJob: Job? = null

    /**
     * main(), io() and default() from this provider supply the contexts for image handling,
     * encoding and the network call, and for the submit and refresh coroutines.
     */
    private val dispatchers: DispatcherProvider = dispatcherProvider

    /**
     * Starts as Pending until the first init block stores the result of loadRdcAccounts. While it
     * is Pending, isSubmitEnabled is false and the selected or entered values below read null.
     */
    @JvmField val loadingState = MutableStateFlow<RdcSingletonState>(RdcSingletonState.Pending.INSTANCE)

    val rdcState: StateFlow<RdcSingletonState> = loadingState.asStateFlow()

    /**
     * Receives only Completed.Success or Completed.Pending from submitDeposit. While it is
     * non-null, depositState shows it instead of submitStatus.
     */
    @JvmField val submitResult = MutableStateFlow<DepositState?>(null)

    /**
     * Progress and the remaining outcomes: Initial, Reviewing, NoNetwork, Retake or Captured while
     * sending, and the Failed, Fatal or Error results.
     */
    @JvmField val submitStatus = MutableStateFlow<DepositState>(DepositState.Initial)

    // A finished deposit result takes precedence over the submission status
    private val depositState: StateFlow<DepositState> =
        combine(submitStatus, submitResult, accountsRepository.accounts) { status, result, _ ->
            result ?: status
        }.stateIn(viewModelScope, SharingStarted.Eagerly, DepositState.Initial)

    init {
        viewModelScope.launch {
            // The repository call suspends inside viewModelScope, so construction does not wait
            // for the accounts to load.
            loadingState.value = rdcRepository.loadRdcAccounts()
        }
    }

    /**
     * Input is disabled from the moment submitDeposit sets Retake or Captured until a result or a
     * new status replaces it.
     */
    val isInputEnabled: StateFlow<Boolean> = depositState.map { state ->
        state !is DepositState.Retake && state !is DepositState.Captured
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Every deposit state maps to an Event holding an EmptyText, so no message text reaches the
     * view through this flow.
     */
    val resultMessage = depositState.map {
        Event(EmptyText())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Event(EmptyText()))

    /**
     * The header uses the same confirm title and colors for every deposit state.
     */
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

    /**
     * The limit state is NoLimit whatever the deposit state is.
     */
    val limitState = depositState.map {
        NoLimit
    }.stateIn(viewModelScope, SharingStarted.Eagerly, NoLimit)

    /**
     * In Initial the first button gets ActionButtonState(true, true) and the second the default.
     * In every other state the two are swapped.
     */
    val buttonStyles: StateFlow<Pair<ActionButtonState, ActionButtonState>> = depositState.map { state ->
        if (state is DepositState.Initial) {
            Pair(ActionButtonState(true, true), ActionButtonState())
        } else {
            Pair(ActionButtonState(), ActionButtonState(true, true))
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        Pair(ActionButtonState(true, true), ActionButtonState())
    )

    /**
     * Set true by continueClicked and by the finally block of submitDeposit. Set false by the
     * no-network path and by depositFinished. It feeds validationEnabled and formState.
     */
    @JvmField val submitting = MutableStateFlow(false)

    // Validation results are only shown once a submit has been attempted
    private val validationEnabled: StateFlow<Boolean> =
        combine(submitting, depositState) { submitted, _ ->
            submitted
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Set directly for file captures, or after a temp-file write for byte captures. Cleared on a
     * cancelled capture and by depositFinished.
     */
    @JvmField val frontImageState = MutableStateFlow<File?>(null)

    /**
     * The value is frontImageState unchanged; combining with validationEnabled only adds
     * recomputations and never alters the file.
     */
    val frontImage: StateFlow<File?> =
        combine(frontImageState, validationEnabled) { file, _ ->
            file
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    @JvmField val backImageState = MutableStateFlow<File?>(null)

    /**
     * Still just backImageState: neither frontImage nor validationEnabled affects the value.
     */
    val backImage: StateFlow<File?> =
        combine(
            combine(backImageState, frontImage) { back, _ -> back },
            validationEnabled
        ) { file, _ ->
            file
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    @JvmField val amountInput = MutableStateFlow<String?>(null)

    /**
     * Blank or whitespace-only text becomes null, so "  " counts as no amount for both
     * amountInvalid and isSubmitEnabled.
     */
    val amount: StateFlow<String?> =
        combine(amountInput, validationEnabled) { value, _ ->
            value?.ifBlank { null }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Written only by accountSelected; it is not cleared by depositFinished, so the account stays
     * chosen for the next deposit.
     */
    private val accountIdInput = MutableStateFlow<String?>(null)

    /**
     * A blank key becomes null, the same as no selection.
     */
    val accountId: StateFlow<String?> =
        combine(accountIdInput, validationEnabled) { value, _ ->
            value?.ifBlank { null }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Looked up from accountsRepository on each id change. It is null for no id or for an id the
     * repository doesn't know.
     */
    private val accountType: StateFlow<AccountType?> =
        combine(accountId, validationEnabled) { accountId, _ ->
            accountsRepository.getAccount(accountId)?.type
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * True only for CREDIT_LINE accounts whose feature settings allow both loans and loan limits;
     * see isLoanAllowed.
     */
    private val isLoanAccount: StateFlow<Boolean> = accountId.map { accountId ->
        isLoanAllowed(accountId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * For loan accounts the shown limit is null; otherwise it is the RDC account's depositLimit.
     * depositLimits only triggers recomputation, and its value is ignored.
     */
    val displayedDepositLimit: StateFlow<Double?> =
        combine(accountId, isLoanAccount, rdcRepository.depositLimits) { accountId, loanAccount, _ ->
            if (loanAccount) null else getDepositLimit(accountId)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * True only when an account is chosen and that account counts as a loan account.
     */
    val showLoanLimit: StateFlow<Boolean> =
        combine(accountId, isLoanAccount) { accountId, loanAccount ->
            accountId != null && loanAccount
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The same lookup as displayedDepositLimit, but without hiding the loan case.
     */
    private val depositLimit: StateFlow<Double?> = accountId.map { accountId ->
        getDepositLimit(accountId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Read once at construction from rdc.showMemo. A missing config or rdc section gives false,
     * and later config changes are not seen.
     */
    val isFeatureEnabled: StateFlow<Boolean> =
        MutableStateFlow(iwsSettings.config?.rdc?.showMemo ?: false).asStateFlow()

    /**
     * Written only by memoChanged and cleared by depositFinished.
     */
    private val memoInput = MutableStateFlow<String?>(null)

    /**
     * A blank memo becomes null, which memoInvalid treats as "no memo" rather than as an error.
     */
    val memo: StateFlow<String?> =
        combine(memoInput, validationEnabled) { value, _ ->
            value?.ifBlank { null }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Written by both image handlers, by depositFinished and by the CaptureStateFlow collector in
     * the last init block.
     */
    @JvmField val screen = MutableStateFlow<RdcPresentationState>(RdcPresentationState.CancelledState.INSTANCE)

    /**
     * The value mirrors screen; the two image flows only add recomputations.
     */
    val screenState: StateFlow<RdcPresentationState> =
        combine(screen, frontImage, backImage) { state, _, _ ->
            state
        }.stateIn(viewModelScope, SharingStarted.Eagerly, RdcPresentationState.CancelledState.INSTANCE)

    /**
     * Starts true and is exposed read-only through isFormVisible.
     */
    private val formVisibleState = MutableStateFlow(true)
    val isFormVisible: StateFlow<Boolean> = formVisibleState

    /**
     * Holds zero, one or two files, front first. A missing side is dropped, so one image gives a
     * list of size one, not a list with a null.
     */
    val images: StateFlow<List<File>> =
        combine(frontImage, backImage) { frontImage, backImage ->
            listOfNotNull(frontImage, backImage)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // The following flows hold true on a validation error and null otherwise
    val imagesMissing: StateFlow<Boolean?> =
        combine(loadingState, frontImage, backImage, validationEnabled) { _, frontImage, backImage, validate ->
            if (validate && (frontImage == null || backImage == null)) true else null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * loadingState only retriggers the check. The flag is true when validation is on and no
     * account is chosen.
     */
    val accountMissing: StateFlow<Boolean?> =
        combine(accountId, loadingState, validationEnabled) { accountId, _, validate ->
            if (validate && accountId == null) true else null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Accepts up to 14 integer digits with an optional fraction of up to two digits, or a bare
     * fraction. For example "12.34", "12.", "0.5" and ".99" match, while "12.345", "-1" and
     * "1,000" do not.
     */
    @JvmField val amountPattern: Pattern =
        Pattern.compile("(^(0*|[0-9]{0,14})\\.[0-9]{1,2})$|^([0-9]{1,14}(\\.[0-9]{0,2})?$)")

    /**
     * The checks run in order: validation off gives null, a missing or malformed amount gives
     * true, and otherwise the numeric value is compared with zero and the account limit.
     */
    val amountInvalid: StateFlow<Boolean?> =
        combine(amount, accountId, loadingState, validationEnabled) { enteredAmount, accountId, _, validate ->
            if (!validate) {
                null
            } else if (enteredAmount == null || !amountPattern.matcher(enteredAmount).matches()) {
                true
            } else {
                // The pattern leaves only digits and at most one dot, so this parses; "12."
                // becomes 12.0 and ".5" becomes 0.5.
                val amountValue = enteredAmount.toDouble()
                // A null limit, meaning no account or no RDC properties, means there is no upper
                // bound.
                val maxLimit = getDepositLimit(accountId)
                // With a limit of 500.0, "500" passes and "500.01" is flagged. "0" and "0.00" are
                // always flagged, with or without a limit.
                if (amountValue <= 0.00 || (maxLimit != null && amountValue > maxLimit)) true else null
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Both memo patterns come from string resources and are compiled once at construction.
     */
    @JvmField val memoCharactersPattern: Pattern =
        Pattern.compile(application.getString(R.string.rdcMemoValidationCharactersRegex))
    @JvmField val memoLengthPattern: Pattern =
        Pattern.compile(application.getString(R.string.rdcMemoValidationLengthRegex))

    /**
     * An empty memo is never an error. Otherwise the trimmed text must match the character pattern
     * and the untrimmed text the length pattern, so surrounding spaces count toward length.
     */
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

    /**
     * Needs all four validation flags null, and the front image, back image, account and amount
     * present. The fifth combined value, the memo, is not required. Loading must also be past
     * Pending. The value is null until the first combination runs.
     */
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

    /**
     * Stays null while the accounts are still loading, even if an account id is set.
     */
    val selectedAccountType: StateFlow<AccountType?> =
        combine(accountType, loadingState) { accountType, loadingState ->
            accountType.takeIf { loadingState !is RdcSingletonState.Pending }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Stays null while loading is Pending, so the confirm values never show a half-loaded form.
     */
    val enteredAmount: StateFlow<String?> =
        combine(amount, loadingState) { amount, loadingState ->
            amount.takeIf { loadingState !is RdcSingletonState.Pending }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The same gating as enteredAmount, applied to the memo.
     */
    val enteredMemo: StateFlow<String?> =
        combine(memo, loadingState) { memo, loadingState ->
            memo.takeIf { loadingState !is RdcSingletonState.Pending }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A null result, or one without a value, is treated as a cancelled capture and clears the back
     * image. Byte results are first saved to a file, and file results are stored at once. Any
     * other result kind leaves the image unchanged.
     */
    fun backImageChanged(result: Result?) {
        val backImageValue = result?.value
        // True exactly when the result carries no value; it selects between the two states given
        // to FormatUtils.pick.
        val imageTaken = backImageValue == null
        screen.value = FormatUtils.pick(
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
                        // The write happens in a coroutine, so backImageState changes after this
                        // method has returned.
                        viewModelScope.launch(dispatchers.main()) {
                            val imageFile = result.value?.let { imageData ->
                                saveImage(imageData)
                            }
                            backImageState.emit(imageFile)
                        }
                    }
                    is Result.FileResult -> {
                        // A file result is stored as is, with no copy into the cache.
                        backImageState.value = result.value
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Follows backImageChanged for the front image, but with ErrorState instead of LoadingState as
     * the second state given to pick.
     */
    fun frontImageChanged(result: Result?) {
        val frontImageValue = result?.value
        val imageTaken = frontImageValue == null
        screen.value = FormatUtils.pick(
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
                        // The same deferred update as the back image: frontImageState changes once
                        // the temp file is written.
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
        // createTempFile makes a uniquely named file in the cache directory, so each byte capture
        // gets its own file.
        File.createTempFile("rdc_image", ".jpg", application.cacheDir).apply {
            writeBytes(imageData)
        }
    }

    /**
     * Returns null when the account isn't found or when rdcAccount, rdcProperties or depositLimit
     * is null.
     */
    fun getDepositLimit(accountId: String?): Double? {
        val accountInfo = rdcRepository.findAccount(accountId)
        return accountInfo?.rdcAccount?.rdcProperties?.depositLimit
    }

    fun isLoanAllowed(accountId: String?): Boolean {
        // Only the first included feature flag counts, checked in the order RDC, RDCDUMMY,
        // RDCCHECKCAPTURE, RDCVERTIFI. With none included there are no settings, and loans count
        // as not allowed.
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
        // Requires a CREDIT_LINE account and both loan flags equal to true. A null anywhere along
        // the settings chain gives false.
        return accountsRepository.getAccount(accountId)?.type == AccountType.CREDIT_LINE && (
                loans?.isLoansAllowed == true &&
                        loans.isLoansLimitsAllowed == true
                )
    }

    /**
     * Checks connectivity before starting any work; without internet it sets NoNetwork and starts
     * no coroutine. Otherwise it finds the account and member, encodes both images, sends the
     * request and maps the response to a DepositState.
     */
    fun submitDeposit(confirmed: Boolean) {
        // A RemoteException from the service counts as offline. A missing manager or no active
        // network gives null capabilities, which also reads as false.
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
        if (!isNetworkAvailable) {
            submitStatus.value = DepositState.NoNetwork
            // The flag is cleared here, so the form's validation messages stay hidden after a
            // NoNetwork result.
            submitting.value = false
            return
        }
        submitJob = viewModelScope.launch(dispatchers.default()) {
            // Either Retake or Captured is chosen by confirmed, and both of them disable input
            // through isInputEnabled.
            submitStatus.value = FormatUtils.pick(DepositState.Retake, DepositState.Captured, confirmed)
            try {
                val accountInfo = rdcRepository.findAccount(accountId.value)
                // requireNotNull throws when no member is found, and the catch below turns that
                // into Error.
                val memberAccount = requireNotNull(rdcRepository.getMemberAccount(accountInfo?.memberId))
                val memberToken: String? = memberAccount.memberToken
                // The repository's current and deposit member accounts both point to this member
                // before the request is sent.
                rdcRepository.currentMemberAccount.value = memberAccount
                rdcRepository.depositMemberAccount.value = memberAccount
                // The files are encoded off the default dispatcher. If either image is null, the
                // !! throws and the submit ends as Error.
                val images: ArrayList<RdcImageItem> = withContext(dispatchers.io()) {
                    val items = ArrayList<RdcImageItem>()
                    val front = RdcImageItem(FileEncoder.encode(frontImage.value!!), RdcImageType.FRONT)
                    items.add(front)
                    val back = RdcImageItem(FileEncoder.encode(backImage.value!!), RdcImageType.BACK)
                    items.add(back)
                    items
                }
                // A missing account or amount also throws here and ends as Error.
                val depositRequest = RdcDepositCheckRequest(
                    accountInfo!!.rdcAccount.rdcProperties.id,
                    amount.value!!.toDouble(),
                    memo.value,
                    images
                )
                val state: DepositState = withContext(dispatchers.io()) {
                    val response = rdcRepository.rdcService.api.depositCheck(memberToken, depositRequest)
                    // A successful response maps to the Completed variant matching its status; any
                    // failure maps to Error.
                    response.fold(
                        { rdcDepositResponse: RdcDepositResponse ->
                            val status = rdcDepositResponse.status
                            // A blank server message becomes null, so the Completed state carries
                            // no empty text.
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
                // Success and Pending go to submitResult, which depositState prefers. Failed,
                // Fatal and Error go to submitStatus and can be replaced by the next status.
                if (state is DepositState.Completed.Success || state is DepositState.Completed.Pending)
                    submitResult.value = state
                else
                    submitStatus.value = state
            } catch (e: DepositException) {
                // A DepositException and any other Throwable both end as the same Error state.
                submitStatus.value = DepositState.Error
            } catch (e: Throwable) {
                submitStatus.value = DepositState.Error
            } finally {
                // Runs whatever the outcome, so validation messages stay enabled after every
                // submit that got past the network check.
                submitting.value = true
            }
        }
    }

    /* The deposit form: its values, its messages, and the way to the confirm page. */

    /** The screen's capture state (ErrorState: the front taken, LoadingState: the back, DoneState: both). */
    val mutableScreen get() = screen

    /** The name of the chosen account. */
    val account: StateFlow<String?> = combine(accountId, accountsRepository.accounts) { accountId, _ ->
        accountsRepository.getAccount(accountId)?.name
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The accounts to pick from, each time the account field is tapped. */
    private val accountChoices = Channel<List<Pair<String, String>>>(Channel.CONFLATED)
    /**
     * The channel is CONFLATED, so only the latest list waits if no one is collecting.
     * receiveAsFlow hands each list to a single collector.
     */
    val accountChoicesFlow: Flow<List<Pair<String, String>>> = accountChoices.receiveAsFlow()

    /** The form's messages show once Continue has been tapped (Cancelled), not before (Pending). */
    private val formState: StateFlow<RdcSingletonState> = submitting.map { submitted ->
        if (submitted) RdcSingletonState.Cancelled.INSTANCE else RdcSingletonState.Pending.INSTANCE
    }.stateIn(viewModelScope, SharingStarted.Eagerly, RdcSingletonState.Pending.INSTANCE)

    /**
     * The helper is cast to a suspend function and used as the combine transform, with a constant
     * false as its last input. The result is an Int or null for the image message.
     */
    val checkSideError: StateFlow<Int?> = combine(formState, frontImage, backImage, flowOf(false), CheckImagesErrorMsgFlow(null) as suspend (RdcSingletonState, File?, File?, Boolean) -> Int?)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * This uses the same pattern: the account id and formState go to AccountErrorMsgFn, with false
     * as the last argument.
     */
    val accountError: StateFlow<Int?> = combine(accountId, formState, flowOf(false), AccountErrorMsgFn(null) as suspend (String?, RdcSingletonState, Boolean) -> Int?)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * AmountErrorMsgFn is given this view model, along with the amount and account.
     */
    val amountError: StateFlow<Int?> = combine(amount, accountId, formState, flowOf(false), AmountErrorMsgFn(this, null) as suspend (String?, String?, RdcSingletonState, Boolean) -> Int?)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Unlike the other messages, this one takes depositState and the inverse of submitting instead
     * of formState.
     */
    val memoError: StateFlow<Int?> = combine(memo, depositState, submitting.map { !it }, MemoErrorMsgFlow(this, null) as suspend (String?, DepositState, Boolean) -> Int?)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Exposes the same flow as isFeatureEnabled under another name.
     */
    val isRdcMemoEnabled: StateFlow<Boolean> = isFeatureEnabled

    /** The chosen account's deposit limit, when it has one. */
    val checkLimitInfoIsVisible: StateFlow<Boolean> = combine(accountId, rdcRepository.members) { accountId, _ ->
        (getDepositLimit(accountId) ?: -1.0) >= 0
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Recomputed when the account, the visibility flag or the repository's members change.
     */
    val checkLimitInfoMessage: StateFlow<String?> = combine(accountId, checkLimitInfoIsVisible, rdcRepository.members, CheckLimitMessageFlow(this, null) as suspend (String?, Boolean, List<AccountInfo>) -> String?)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The limit is reloaded after a deposit (RefreshAccountsByMemberToken). */
    val checkLimitIsRefreshing: StateFlow<Boolean> = combine(accountId, checkLimitInfoIsVisible, rdcRepository.accountsState, CheckLimitUpdateProgressVisibilityFlow(null) as suspend (String?, Boolean, LoadState) -> Boolean)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The chosen account's note on holds of deposited funds. */
    val holdInfo: StateFlow<String?> = combine(accountId, rdcRepository.members) { accountId, _ ->
        rdcRepository.findAccountByKey(accountId)?.account?.rdcProperties?.message
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * CONFLATED: several taps made before collection collapse into one pending event.
     */
    private val holdInfoRequests = Channel<Unit>(Channel.CONFLATED)

    /** Once each time the note is tapped: it opens in full (RdcCheckHoldInfoDialog). */
    val holdInfoEvents: Flow<Unit> = holdInfoRequests.receiveAsFlow()

    fun holdInfoClicked() {
        // trySend on a conflated channel does not suspend; it only fails once the channel is
        // closed.
        holdInfoRequests.trySend(Unit)
    }

    /**
     * Conflated, like the other event channels, so an unread trigger is replaced by the newest
     * one.
     */
    private val reviewDepositTrigger = Channel<Boolean>(Channel.CONFLATED)

    /** True once each time the filled-in form is taken to the confirm page. */
    val reviewDepositTriggerFlow: Flow<Boolean?> = reviewDepositTrigger.receiveAsFlow()

    fun amountChanged(text: String?) {
        amountInput.value = text
    }

    fun memoChanged(text: String?) {
        memoInput.value = text
    }

    fun selectAccountClicked() {
        // Reads members at tap time and builds one (key, label) pair per member account. The label
        // falls back to the key when accountsRepository has no name for it.
        accountChoices.trySend(rdcRepository.members.value.map { info ->
            info.account.accountKey to (accountsRepository.getAccount(info.account.accountKey)?.name ?: info.account.accountKey)
        })
    }

    fun accountSelected(accountKey: String) {
        accountIdInput.value = accountKey
    }

    /**
     * Shows the form's messages; without any, the deposit goes to the confirm page for review (a
     * result of an earlier deposit is dropped).
     */
    fun continueClicked() {
        // Set before the check, so messages appear even when the check below finds errors.
        submitting.value = true
        viewModelScope.launch {
            val cancelled = RdcSingletonState.Cancelled.INSTANCE
            // Each helper is called once with Cancelled as the state, so it reports as if messages
            // were shown, whatever formState currently holds.
            val messages = listOf(
                (CheckImagesErrorMsgFlow(null) as suspend (RdcSingletonState, File?, File?, Boolean) -> Int?)(cancelled, frontImage.value, backImage.value, false),
                (AccountErrorMsgFn(null) as suspend (String?, RdcSingletonState, Boolean) -> Int?)(accountId.value, cancelled, false),
                (AmountErrorMsgFn(this@RdcSubmitDepositViewModel, null) as suspend (String?, String?, RdcSingletonState, Boolean) -> Int?)(amount.value, accountId.value, cancelled, false),
                (MemoErrorMsgFlow(this@RdcSubmitDepositViewModel, null) as suspend (String?, DepositState, Boolean) -> Int?)(memo.value, depositState.value, false),
            )
            // A null or 0 counts as no message. If, say, only the amount helper returns a nonzero
            // Int, review does not start.
            if (messages.all { (it ?: 0) == 0 }) {
                // Drops an earlier Success or Pending result; otherwise depositState would keep
                // showing it over Reviewing.
                submitResult.value = null
                submitStatus.value = DepositState.Reviewing
                reviewDepositTrigger.send(true)
            }
        }
    }

    /* The confirm page */

    val amountForConfirm: StateFlow<String?> = combine(amount, loadingState, AmountForConfirmFn(null) as suspend (String?, RdcSingletonState) -> String?)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The account object is looked up from the id on each change before it reaches
     * AccountNameForConfirmFn.
     */
    val accountNameForConfirm: StateFlow<String?> = combine(accountId.map { accountsRepository.getAccount(it) }, loadingState, AccountNameForConfirmFn(null) as suspend (Account?, RdcSingletonState) -> String?)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val memoForConfirm: StateFlow<String?> = combine(memo, loadingState, MemoForConfirmFlow(null) as suspend (String?, RdcSingletonState) -> String?)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The confirm buttons, header, message and animation below are all derived from depositState
     * by helper flows.
     */
    val confirmButtons: StateFlow<Pair<ActionButtonState, ActionButtonState>?> = ButtonsStateFlow(depositState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val confirmHeader: StateFlow<HeaderLayoutState?> = ConfirmHeaderFlow(depositState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val confirmMessage: StateFlow<MessageState?> = MessageStateFlow(depositState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * This is not turned into a StateFlow, so it emits only while collected.
     */
    val confirmAnimation: Flow<app.account.Event<AnimationState>> = ProgressStateFlow(depositState)

    /** The page can't be closed while the deposit is being sent. */
    val confirmCloseEnabled: StateFlow<Boolean> = NotPendingFlow(depositState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * After a deposit is made (or pending), the form starts afresh for the next one, and the
     * deposit's member's accounts (their limits) are loaded again (RefreshAccountsByMemberToken).
     */
    fun depositFinished() {
        // Returns without resetting anything unless depositState is Finished.Success or
        // Finished.Pending.
        if (depositState.value !is DepositState.Finished.Success && depositState.value !is DepositState.Finished.Pending) return
        // The refresh runs in its own coroutine and does not delay the reset below.
        viewModelScope.launch(dispatchers.default()) { RefreshAccountsByMemberToken(rdcRepository)() }
        // Turning the flag off hides validation messages for the new, empty form.
        submitting.value = false
        frontImageState.value = null
        backImageState.value = null
        amountInput.value = null
        memoInput.value = null
        screen.value = RdcPresentationState.CancelledState.INSTANCE
        // Cleared before setting Initial, so depositState falls back to submitStatus.
        submitResult.value = null
        submitStatus.value = DepositState.Initial
    }

    /**
     * The collector writes back into screen, which is one of its own inputs. Because StateFlow
     * skips equal values, this settles once CaptureStateFlow returns the state it was given.
     */
    init {
        // Both images taken: the form shows them (CaptureStateFlow).
        combine(screen, frontImage, backImage, CaptureStateFlow(null) as suspend (RdcPresentationState, File?, File?) -> RdcPresentationState)
            .onEach { screen.value = it }
            .launchIn(viewModelScope)
    }
}
