/*
 * Backs the sign-in screen: it keeps the typed form, the username and password-icon fields, and
 * the saved users, and publishes them as StateFlows and LiveData. One-off events leave through
 * three shared flows: screen messages, navigation screens and security requests. A sign-in builds
 * an AuthInput, and nextWizardStep runs it as a NextWizardStep under the cancellable job.
 * handleCurrentWizardStep turns each step the wizard returns into those events. back() either
 * cancels a running request or walks back through the wizard's pending steps, replaying the
 * previous one under its own session.
 */
package com.cylavel.mfm.login

import agreement.AgreementStatus
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biometric.AuthResult
import biometric.BiometricRepository
import biometric.Biometric
import com.cylavel.mfm.SessionState
import com.cylavel.mfm.SessionStateHolder
import com.cylavel.mfm.auth.json.OtpChannel
import com.cylavel.mfm.auth.json.OtpChannelType
import com.cylavel.mfm.security.SecurityRequest
import com.cylavel.ofxclmobile.catholicfcu.R
import app.config.FetchState
import app.config.IwsConfigHolder
import javax.inject.Provider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.EventFactory
import app.nudge.NudgeController
import app.user.User
import org.apache.commons.lang3.StringUtils
import session.UserDataSource
import signin.LoginForm
import signin.PasswordFieldListener
import signin.PasswordIconField
import signin.PasswordIconMode
import signin.UsernameField
import signin.UsernameFieldListener
import signin.UsernameState
import app.text.DispatcherProvider
import app.text.FormatUtilsKt.normalizeUrl
import app.login.usecase.AuthInput
import app.login.usecase.AuthStep
import app.login.usecase.AuthWizard

class SignInViewModel(
    private val iwsSettings: IwsConfigHolder,
    private val userRepository: UserDataSource,
    val biometricManager: BiometricRepository,
    val wizardManager: AuthWizard,
    private val sessionRepository: EventFactory,
    private val appStateRepository: SessionStateHolder,
    dispatcherProvider: DispatcherProvider,
    private val eltenixManagerProvider: Provider<NudgeController>
) : ViewModel(), UsernameFieldListener, PasswordFieldListener {
    /**
     * Kept public so NextWizardStep can switch to the main dispatcher when it shows an error.
     */
    val dispatcherProvider: DispatcherProvider = dispatcherProvider
    val loginForm = LoginForm()
    /**
     * Read once when the view model is built; updateLoginButton and onSelectClicked test this
     * captured value.
     */
    private val loadStatus: FetchState = iwsSettings.loadStatus
    val usernameField = UsernameField(this)
    val usernameErrorState = usernameField.error
    val passwordErrorState = usernameField.passwordError
    val passwordHintState = usernameField.hint
    /**
     * The config chooses the icon: a show/hide toggle when passwordIconEnabled is set, otherwise a
     * clear-text icon.
     */
    private val passwordIconField = PasswordIconField(
        this,
        if (iwsSettings.passwordIconEnabled) PasswordIconMode.ICON_PASSWORD_TOGGLE else PasswordIconMode.ICON_CLEAR_TEXT
    )
    val passwordIconState = passwordIconField.icon
    val passwordIconClickState = passwordIconField.click
    val passwordIconEnabledState = passwordIconField.enabled
    /**
     * Holds the last status passed to biometricStatusChanged, so updateLoginButton and
     * onUserChanged can re-apply it; it starts as Available.
     */
    private var biometricStatus: Biometric.BiometricStatus = Biometric.BiometricStatus.Available
    private val biometricEnabledFlow = MutableStateFlow(false)
    val biometricEnabledState = biometricEnabledFlow.asStateFlow()
    private val rememberMeFlow = MutableStateFlow(false)
    val rememberMeState = rememberMeFlow.asStateFlow()

    private val otpChannels = MutableLiveData<Array<OtpChannelType>>()
    val otpChannelsState: LiveData<Array<OtpChannelType>> = otpChannels

    private val wizardEvents = MutableLiveData<AuthStep.OtpChannelsRequiredStep>()
    val wizardEventsState: LiveData<AuthStep.OtpChannelsRequiredStep> = wizardEvents

    private val errorMessage = MutableLiveData<String>()
    val errorMessageState: LiveData<String> = errorMessage

    /**
     * Fixed at construction; a missing config counts as disabled.
     */
    val rememberUsernameEnabled: Boolean = iwsSettings.config?.clientAuthEnabled == true

    /** Whether the IWS config offers quick balance (its sheet opens from the sign-in screen). */
    val braraVioEnabled: Boolean get() = iwsSettings.config?.braraVioEnabled == true

    internal val loadingFlow = MutableStateFlow<LoadingState>(LoadingState.Idle)
    val loadingState = loadingFlow.asStateFlow()
    /**
     * Has no replay or buffer, so emit waits for current collectors, and a message emitted while
     * no screen collects is lost.
     */
    private val commandEvents = MutableSharedFlow<SignInMessage>()
    val commandFlow = commandEvents.asSharedFlow()
    internal val contentFlow = MutableStateFlow<ContentState>(ContentState.None)
    val contentState = contentFlow.asStateFlow()
    private val busyFlow = MutableStateFlow<ContentState>(ContentState.None)
    val busyState = busyFlow.asStateFlow()
    /**
     * Public and mutable because NextWizardStep sets the progress label before each step.
     */
    val progressFlow = MutableStateFlow<SignInState>(SignInState.IdleState)
    val progressState = progressFlow.asStateFlow()

    private val resultFlow = MutableSharedFlow<SecurityRequest>()
    val resultState = resultFlow.asSharedFlow()

    /** Navigation of the login host (collected by NavigationEventCollector). */
    val commandChannel = MutableSharedFlow<SignInScreen>()
    val navigationEvents = commandChannel.asSharedFlow()

    /** The session's state; the login host stamps the sign-in time on it. */
    val loginState: SessionStateHolder get() = appStateRepository

    /** The extra link under the form, when the IWS config names one. */
    val additionalLinkState: StateFlow<AdditionalLink> = MutableStateFlow(
        iwsSettings.config?.loginAdditionalLink?.let { link ->
            val title = link.title
            val url = link.url
            if (!title.isNullOrEmpty() && !url.isNullOrEmpty()) AdditionalLink.Visible(title, url) else null
        } ?: AdditionalLink.Hidden
    ).asStateFlow()

    /** The users saved on this device, most recent sign-in first. */
    private val savedUsers = MutableStateFlow<List<User>>(emptyList())
    val savedUsersState: StateFlow<List<User>> = savedUsers.asStateFlow()
    /**
     * Parent of the running sign-in coroutines; back() checks its children, and getJobOrReset
     * swaps it for a new one once it is cancelled.
     */
    private var job = Job()

    init {
        // The event factory is initialised on the main thread as soon as the view model exists.
        viewModelScope.launch(Dispatchers.Main) {
            sessionRepository.init()
        }
        // On the main thread, as every update of the form's button: none publishes a stale state.
        viewModelScope.launch(dispatcherProvider.main()) { loadSavedUsers() }
    }

    /**
     * Reads the saved users; with any saved, the most recent one is put in the form and the
     * username field offers the others.
     */
    suspend fun loadSavedUsers() {
        // Sorted newest first, so the first user is the last one who signed in.
        val users = userRepository.getUsers().sortedByDescending { it.lastSignIn }
        savedUsers.value = users
        usernameField.hasSavedUsers = users.isNotEmpty()
        val last = users.firstOrNull()
        // Only an empty form is prefilled, so a username already typed is not replaced by the
        // saved one.
        if (last != null && loginForm.username.isEmpty()) {
            loginForm.setUser(last)
            usernameField.clear(last.userName)
            updateLoginButton(last.userName)
        } else {
            updateLoginButton(loginForm.username)
        }
    }

    /** A saved user was picked from the list (the form holds it first, so its refresh keeps it). */
    fun onSavedUserSelected(user: User) {
        loginForm.setUser(user)
        usernameField.clear(user.userName)
        onUserChanged(user.userName)
    }

    /** The sign-in button: signs in with the password typed into the form. */
    fun onSignInClicked() {
        submitLogin(loginForm.password, false)
    }

    /** Emits a message to the sign-in screen; [restart] asks the flow to start over instead. */
    suspend fun sendCommand(message: SignInMessage, restart: Boolean) {
        // With restart true, any message is replaced: sending ShowOtp with restart true emits
        // Restart.
        commandEvents.emit(if (restart) SignInMessage.Restart else message)
    }

    override fun setPassword(password: String) {
        loginForm.password = (password)
    }

    override fun onUserChanged(username: String) {
        usernameField.text = username
        viewModelScope.launch(dispatcherProvider.io()) { loadUser() }
        // An empty username skips the repository lookup: the form is cleared and the button
        // updated on the calling thread.
        if (StringUtils.isEmpty(username)) {
            loginForm.username = (username)
            passwordIconField.clear()
            updateLoginButton(loginForm.username)
            return
        }

        // A known user fills the whole form from storage; an unknown one only sets the username.
        // The button update then goes back to the main thread.
        viewModelScope.launch(dispatcherProvider.io()) {
            val user = userRepository.find(username)
            if (user == null) {
                loginForm.username = (username)
                passwordIconField.clear()
            } else {
                loginForm.setUser(user)
                passwordIconField.clear()
                // Remember-me turns on only when the config's scanToSave is true and the user has
                // biometrics on; for example, scanToSave true with biometricEnabled false gives
                // false.
                rememberMeFlow.value =
                    iwsSettings.config?.biometrics?.scanToSave == true && user.biometricEnabled
            }
            biometricStatusChanged(biometricStatus)
            withContext(dispatcherProvider.main()) { updateLoginButton(loginForm.username) }
        }
    }

    // Clears the content shown for the previous sign-in attempt
    fun resetContent() {
        contentFlow.value = ContentState.None
        busyFlow.value = ContentState.None
    }

    suspend fun showContent(state: ContentState, restart: Boolean) {
        // A restart emits only Restart and leaves the shown content untouched.
        if (restart) {
            commandEvents.emit(SignInMessage.Restart)
            return
        }
        // Cancelled goes out before the new content is set, so the screen ends its progress before
        // showing the error.
        commandEvents.emit(SignInMessage.Cancelled)
        contentFlow.value = state
    }

    // Reloads the stored user for the current username, if there is one
    suspend fun loadUser() {
        val user = userRepository.find(loginForm.username)
        // The stored name must equal the form's exactly; a result for any other name leaves the
        // form unchanged.
        if (user != null && user.userName == loginForm.username) {
            loginForm.setUser(user)
        }
    }

    override fun onSelectClicked() {
        // While the config is loading the action opens support; in any other state it opens
        // settings.
        viewModelScope.launch(dispatcherProvider.io()) {
            commandEvents.emit(
                when (loadStatus) {
                    is FetchState.Loading -> SignInMessage.Support
                    else -> SignInMessage.Settings
                }
            )
        }
    }

    fun updateLoginButton(username: String?) {
        // The username must be non-empty and the config must not be loading; a null username
        // counts as empty.
        val selectable = StringUtils.isNotEmpty(username) && loadStatus !is FetchState.Loading
        usernameField.selectable = selectable
        usernameField.refresh()
        usernameField.state.value = UsernameState(usernameField.text, selectable)
        // The biometric option is recomputed on every button update.
        biometricStatusChanged(biometricStatus)
    }

    fun back(clear: Boolean) {
        viewModelScope.launch(dispatcherProvider.io()) {
            // A running sign-in request is cancelled instead of stepping back
            if (getJobOrReset().children.any { it.isActive }) {
                getJobOrReset().cancel()
                // With no pending steps the whole sign-in is cancelled; otherwise only the
                // progress is cleared, and the current step stays.
                if (wizardManager.pendingSteps.lastOrNull() == null) {
                    loginCancel()
                } else {
                    progressFlow.value = SignInState.IdleState
                }
                return@launch
            }
            // A closing back press closes the flow and leaves the wizard's history as it is.
            if (clear) {
                commandEvents.emit(SignInMessage.Close)
                return@launch
            }
            progressFlow.value = SignInState.InProgress(0)
            val history = wizardManager.pendingSteps
            if (history.isNotEmpty()) {
                // The last entry is the step now shown. For example, with [A, B] pending, B is
                // dropped and A is handled again.
                history.removeLast()
            }
            val previous = history.lastOrNull()
            if (previous == null) {
                loginCancel()
            } else {
                // The step is replayed under the session it was issued for.
                wizardManager.session = previous.second
                handleCurrentWizardStep(previous.first)
            }
        }
    }

    fun biometricStatusChanged(biometricStatus: Biometric.BiometricStatus) {
        this.biometricStatus = (biometricStatus)
        viewModelScope.launch(dispatcherProvider.main()) {
            // The biometric user is revalidated when biometrics are off in the config or the
            // status is still Unknown.
            if (!iwsSettings.biometricsEnabled || biometricStatus == Biometric.BiometricStatus.Unknown) {
                biometricManager.validateBiometricUserAndGet()
            }

            // The option needs the config flag and a status of Available or Unknown; any other
            // status disables it.
            biometricEnabledFlow.value = iwsSettings.biometricsEnabled &&
                    (biometricStatus == Biometric.BiometricStatus.Available
                            || biometricStatus == Biometric.BiometricStatus.Unknown)
        }
    }

    private fun getJobOrReset(): CompletableJob {
        // A cancelled job cannot parent new coroutines, because children launched under it are
        // cancelled at once. A fresh Job is therefore made after each cancel.
        if (job.isCancelled) {
            job = Job()
        }
        return job
    }

    /**
     * Each known step becomes a navigation, security-request or screen message; any other step is
     * ignored.
     */
    suspend fun handleCurrentWizardStep(step: AuthStep) {
        when (step) {
            is AuthStep.AgreementRequiredStep -> {
                commandChannel.emit(SignInScreen.Loading.INSTANCE)
            }

            is AuthStep.RemoteAuthRequired -> {
                // A remote-auth step and a credentials step both hand their security request to
                // the screen in the same way.
                resultFlow.emit(step.request)
            }

            is AuthStep.CredentialsRequired -> {
                resultFlow.emit(step.request)
            }

            is AuthStep.ForcePasswordChangeStep -> {
                // The progress is cleared before the password-change screen opens, so it does not
                // stay up behind it.
                progressFlow.value = SignInState.IdleState
                commandChannel.emit(SignInScreen.ForcePasswordChangeScreen(step.message))
            }

            is AuthStep.OtpChannelsRequiredStep -> {
                commandEvents.emit(SignInMessage.ShowOtpChannels)
                // postValue is used because this runs on the io dispatcher from NextWizardStep and
                // back().
                wizardEvents.postValue(step)
            }

            is AuthStep.OtpChannelTypesRequiredStep -> {
                commandEvents.emit(SignInMessage.ShowOtpChannelTypes)
                otpChannels.postValue(step.channelTypes)
            }

            is AuthStep.OtpRequiredStep -> {
                commandEvents.emit(SignInMessage.ShowOtp)
                errorMessage.postValue(step.message)
            }

            is AuthStep.FinishedStep -> {
                // The session is marked as logged in before SignedIn is emitted, so collectors of
                // that message see the new state.
                appStateRepository.updateState(SessionState.LoggedIn(false))
                commandEvents.emit(SignInMessage.SignedIn)
                commandChannel.emit(SignInScreen.Settings.INSTANCE)
            }

            else -> {}
        }
    }

    fun showEltenixPrompt(activity: FragmentActivity, isReset: Boolean) {
        // The nudge starts only on a reset; otherwise nothing happens.
        if (isReset) eltenixManagerProvider.get().startNudge(activity, false, true)
    }

    fun loadComplete() {
        viewModelScope.launch(dispatcherProvider.main()) {
            progressFlow.value = SignInState.IdleState
        }
    }

    /** An OTP error sheet is up: the sign-in no longer shows progress. */
    fun onOtpErrorDialogShown() = loadComplete()

    /** The scan unlocked the screen's cipher: the stored password is decrypted and the sign-in goes on. */
    fun onBiometricScanConfirmed(screen: SignInScreen.BiometricScanScreen) {
        viewModelScope.launch(dispatcherProvider.main()) {
            biometricSignInResult(screen.user, AuthResult.Success(screen.biometricCipher))
        }
    }

    /** The users listed after a saved user was removed. */
    fun setSavedUsers(users: List<User>) {
        // Sorted again, newest first, because the list given may be in any order.
        savedUsers.value = users.sortedByDescending { it.lastSignIn }
        usernameField.hasSavedUsers = users.isNotEmpty()
    }

    fun loginCancel() {
        // Progress and Cancelled go out before the wizard is reset, on the io dispatcher.
        viewModelScope.launch(dispatcherProvider.io()) {
            progressFlow.value = SignInState.InProgress(0)
            commandEvents.emit(SignInMessage.Cancelled)
            wizardManager.reset()
        }
    }

    // Runs within the sign-in job so that back() can cancel it
    private fun nextWizardStep(step: AuthInput, remember: Boolean) {
        // Adding the job to the context makes it the coroutine's parent, which lets back() see and
        // cancel the request.
        viewModelScope.launch(dispatcherProvider.io() + getJobOrReset()) {
            NextWizardStep(this@SignInViewModel, step, remember).run()
        }
    }

    fun openContactUs() {
        viewModelScope.launch(dispatcherProvider.io()) {
            commandEvents.emit(SignInMessage.ContactUs)
        }
    }

    /** The agreement's accept button (bam.ClickHandler 1): the wizard goes on with it accepted. */
    fun onAgreementClick() = acceptAgreement(iwsSettings.agreementHash)

    fun openPage(url: String, external: Boolean) {
        // Relative addresses are resolved against the web base address
        val s = normalizeUrl(url) ?: normalizeUrl("${iwsSettings.webBaseUrl}/${url.removePrefix("/")}")
        s?.run {
            viewModelScope.launch(dispatcherProvider.io()) {
                // An external page goes straight to the browser; an internal one first shows
                // progress.
                if (external) commandEvents.emit(SignInMessage.ExternalBrowser(this@run))
                else {
                    progressFlow.value = SignInState.InProgress(0)
                    commandEvents.emit(SignInMessage.InternalBrowser(this@run))
                }
            }
        }
    }

    fun submitLogin(password: String?, remember: Boolean) {
        val rememberUsername = rememberUsernameEnabled
        val username = loginForm.username
        val agreementHash = iwsSettings.agreementHash
        // The agreement counts only when the form accepted it and the form's hash equals the
        // config's current one. StringUtils.equals treats two nulls as equal; a stale hash gives
        // NOT_ACCEPTED.
        val accepted = if (loginForm.accepted && StringUtils.equals(loginForm.hash, agreementHash))
            AgreementStatus.ACCEPTED
        else AgreementStatus.NOT_ACCEPTED
        // The last argument is always false here, so a wizard error is shown as content rather
        // than restarting the flow.
        nextWizardStep(
            AuthInput.SignInStep(
                rememberUsername,
                username,
                password,
                remember,
                accepted
            ),
            false
        )
        // The password icon is reset once the request has been handed off.
        passwordIconField.clear()
    }

    fun userDeletedEvent(username: String, clear: Boolean) {
        // The deletion is applied on the io dispatcher.
        viewModelScope.launch(dispatcherProvider.io()) {
            UserDeleted(this@SignInViewModel, username, clear).run()
        }
    }

    fun onIconClicked() {
        // An icon of 0 does nothing; the dropdown and edit icons open selection through the
        // field's listener, and the cross empties the field.
        when (usernameField.icon) {
            0 -> {}
            R.drawable.icon_dropdown_down_arrow, R.drawable.login_icon_edit -> {
                usernameField.listener.onSelectClicked()
            }
            R.drawable.icon_times -> {
                usernameField.clear("")
            }
        }
    }
}
