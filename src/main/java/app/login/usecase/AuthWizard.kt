/*
 * Runs a multi-step login as a state machine. nextStep routes each AuthInput from the caller to a
 * step handler. That handler calls the login repository or a step function on an IO dispatcher,
 * and handleAuthMwResponse turns the middleware reply into an AuthOutcome naming the next AuthStep
 * or an error. Mutable fields carry the credentials, the server session with its data1 challenge,
 * and the OTP channel state from one call to the next, so calls must follow the steps the server
 * asks for. Success saves the user, sets the token expiry, loads settings and resets; error
 * responses other than OTP validation failures also reset.
 */
package app.login.usecase

import agreement.AgreementStatus
import analytics.EventFactory
import android.os.SystemClock
import com.cylavel.mfm.auth.json.AuthResponse
import com.cylavel.mfm.auth.json.OtpChannel
import com.cylavel.mfm.auth.json.OtpChannelType
import com.cylavel.mfm.login.AgreementRequired
import com.cylavel.mfm.login.AuthMwResponse
import com.cylavel.mfm.login.CredentialsRequired
import com.cylavel.mfm.login.ForcePasswordChange
import com.cylavel.mfm.login.LoginRepository
import com.cylavel.mfm.login.OneTimePinRequired
import com.cylavel.mfm.login.OtpChannelSelection
import com.cylavel.mfm.login.OtpChannelsNotFound
import com.cylavel.mfm.login.OtpValidationError
import com.cylavel.mfm.login.UserLockout
import com.cylavel.mfm.security.ClientAuthCrypto
import com.cylavel.mfm.security.SecurityRequest
import com.cylavel.mfm.security.SecurityResponse
import app.text.DispatcherProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import session.AccessTokenRepository

/**
 * All per-attempt state lives in public mutable fields, so one instance serves one login attempt
 * at a time, and reset() returns it to the starting state.
 */
class AuthWizard(
    val authService: LoginRepository,
    val apiSession: AuthDependencies,
    val accessTokenRepository: AccessTokenRepository,
    val loginService: LoadUserSettingsUseCase,
    val analytics: EventFactory,
    val dispatchers: DispatcherProvider,
    val deviceId: String
) {

    /**
     * Set by signInStep and later read with !! by the agreement, success and signing steps, so
     * those steps need a sign-in step to have run first.
     */
    var username: String? = null
    var password: String? = null
    /**
     * credentialsEncryptedStep reads this with !!; reset() sets NOT_ACCEPTED instead of null, so
     * that read does not throw after a reset.
     */
    var authMethod: AgreementStatus? = null
    /**
     * Chooses whether credentials are signed by the caller or locally, whether saveUser encrypts
     * on success, and which analytics category is tracked.
     */
    var biometricsEnabled: Boolean = false

    /**
     * Server session from the latest middleware reply. While non-null, signInStep and
     * prepareSecureSignInStep reuse it with data1 instead of opening a new secure sign-in session.
     */
    var session: String? = null
    /**
     * Challenge that goes with session; it is stored together with it in handleCredentialsRequired
     * and prepareSecureSignInStep.
     */
    var data1: String? = null
    /**
     * Replaced on every OtpChannelSelection reply; otpChannelTypeStep requires it to be set.
     */
    var otpChannelState: OtpChannelSelector? = null

    /**
     * Each OTP step shown to the user, paired with the session it was issued under. OTP handling
     * appends to it, selectOtpChannel can replace the last entry, and reset() clears it.
     */
    val pendingSteps = ArrayDeque<Pair<AuthStep, String>>()

    fun reset() {
        session = null
        data1 = null
        username = null
        password = null
        authMethod = AgreementStatus.NOT_ACCEPTED
        biometricsEnabled = false
        otpChannelState = null
        pendingSteps.clear()
    }

    suspend fun nextStep(input: AuthInput): AuthOutcome =
            when (input) {
                is AuthInput.SignInStep -> signInStep(input)
                is AuthInput.RemoteAuthStep -> handleAuthMwResponse(input.response)
                is AuthInput.CredentialsEncryptedStep ->
                        handleAuthMwResponse(
                                credentialsEncryptedStep(input.clientAuthSignatureResponse, false)
                        )
                is AuthInput.AgreementStep -> {
                    // Saves the user on the encryptor's dispatcher with encrypt set to true and
                    // the agreement hash as hint, before the acceptance is sent.
                    withContext(apiSession.encryptor.io()) {
                        saveUser(
                                dependencies = apiSession,
                                userName = username!!,
                                encrypt = true,
                                password = password.orEmpty(),
                                passwordHint = input.agreementHash
                        )
                    }
                    // Sends the acceptance with the stored session; the reply can lead to OTP,
                    // credentials or success like any other step.
                    handleAuthMwResponse(
                            withContext(dispatchers.io()) { agreementStep(this@AuthWizard, session!!) }
                    )
                }
                is AuthInput.OtpChannelTypeStep -> otpChannelTypeStep(input.channelType)
                is AuthInput.OtpChannelStep ->
                        handleAuthMwResponse(selectOtpChannel(session!!, input.channel))
                is AuthInput.OtpPinStep ->
                        handleAuthMwResponse(
                                withContext(dispatchers.io()) {
                                    // A wrong PIN yields OtpValidationError, which keeps all state
                                    // so the PIN can be entered again under the same session.
                                    otpStep(this@AuthWizard, session!!, input.pin)
                                }
                        )
                // AuthInput is a Java class hierarchy; no other input exists.
                else -> AuthOutcome.Error(AuthFailure.CancelledError.instance)
            }

    /**
     * If the last pending step is a channel list whose selection differs, it is replaced by a copy
     * with the new channel and the same session. Example: last entry lists SMS and email with SMS
     * selected; choosing email swaps in the same type and list with email selected. The choice is
     * then sent through otpChannelStep.
     */
    suspend fun selectOtpChannel(session: String, channel: OtpChannel): AuthMwResponse<AuthResponse> {
        // update pending OtpChannelRequiredStep if 'selectedChannel' is changed
        pendingSteps.lastOrNull()?.let { (step, forSession) ->
            if (step is AuthStep.OtpChannelsRequiredStep && step.selectedChannel != channel) {
                if (pendingSteps.isNotEmpty()) {
                    pendingSteps.removeLast()
                }
                pendingSteps.addLast(
                        AuthStep.OtpChannelsRequiredStep(
                                step.channelType,
                                step.channels,
                                channel
                        ) to forSession
                )
            }
        }
        return withContext(dispatchers.io()) { otpChannelStep(this@AuthWizard, session, channel) }
    }

    /**
     * Needs otpChannelState and session from an earlier OtpChannelSelection. After the type is
     * chosen, several channels produce a channel-list step that is recorded in pendingSteps.
     * Otherwise the first channel is submitted at once, so the chosen type must have at least one
     * channel.
     */
    suspend fun otpChannelTypeStep(type: OtpChannelType): AuthOutcome {
        val channelState = otpChannelState!!
        channelState.selectChannelType(type)
        return if (channelState.hasMultipleChannels) {
            AuthOutcome.Success(
                    AuthStep.OtpChannelsRequiredStep(
                            type,
                            channelState.channels,
                            channelState.selectedChannel!!
                    ).also { pendingSteps.addLast(it to session!!) }
            )
        } else {
            handleAuthMwResponse(selectOtpChannel(session!!, channelState.channels[0]))
        }
    }

    /**
     * Maps each middleware reply to an outcome and records any session it carries. Single-choice
     * OTP replies submit themselves, so one call can make several server round trips.
     */
    suspend fun handleAuthMwResponse(response: AuthMwResponse<AuthResponse>): AuthOutcome =
            when (response) {
                is CredentialsRequired -> {
                    handleCredentialsRequired(response.session, response.data1)
                }
                is AgreementRequired -> {
                    this.session = response.session
                    AuthOutcome.Success(AuthStep.AgreementRequiredStep(response.agreementSettings))
                }
                is OneTimePinRequired -> {
                    this.session = response.session
                    AuthOutcome.Success(AuthStep.OtpRequiredStep(response.message).also {
                        pendingSteps.addLast(it to response.session)
                    })
                }
                is OtpChannelSelection -> {
                    this.session = response.session
                    otpChannelState = OtpChannelSelector(response.optChannels)
                    // Checks run in this order: several types ask for a type, several channels of
                    // the selected type ask for a channel, and a lone channel is submitted
                    // directly. No channels at all gives a CancelledError.
                    when {
                        otpChannelState!!.hasMultipleChannelTypes -> {
                            val step = AuthStep.OtpChannelTypesRequiredStep(otpChannelState!!.channelTypes)
                            pendingSteps.addLast(step to response.session)
                            AuthOutcome.Success(step)
                        }
                        otpChannelState!!.hasMultipleChannels -> {
                            val step = AuthStep.OtpChannelsRequiredStep(
                                    otpChannelState!!.selectedChannelType!!,
                                    otpChannelState!!.channels,
                                    otpChannelState!!.selectedChannel!!
                            )
                            pendingSteps.addLast(step to response.session)
                            AuthOutcome.Success(step)
                        }
                        otpChannelState!!.channels.size == 1 ->
                                handleAuthMwResponse(
                                        selectOtpChannel(response.session, otpChannelState!!.channels[0])
                                )
                        else -> AuthOutcome.Error(AuthFailure.CancelledError.instance)
                    }
                }
                is AuthMwResponse.Success -> handleLoginSuccessResponse(response.mwResponse)
                is ForcePasswordChange -> handleForcePasswordChangeResponse(response.message)
                else -> {
                    // Connectivity maps to a timeout, certificate pinning to unknown, missing
                    // channels to expired, and session expiry, retry-later and any unlisted reply
                    // to cancelled.
                    val error = when (response) {
                        is AuthMwResponse.ClientError -> AuthFailure.ClientError(response.message)
                        is AuthMwResponse.InvalidLogin -> AuthFailure.InvalidLogin(biometricsEnabled)
                        is UserLockout -> AuthFailure.UserLockout(response.message)
                        is AuthMwResponse.InternetOffline -> AuthFailure.TimeoutError.instance
                        is AuthMwResponse.TryBackShortly -> AuthFailure.CancelledError.instance
                        is AuthMwResponse.SessionExpired -> AuthFailure.CancelledError.instance
                        is AuthMwResponse.CertPinningFailed -> AuthFailure.UnknownError.instance
                        is OtpChannelsNotFound -> AuthFailure.ExpiredError.instance
                        is OtpValidationError -> AuthFailure.OtpValidationError(response.message)
                        else -> AuthFailure.CancelledError.instance
                    }
                    // OTP validation errors keep the session and credentials for a retry; every
                    // other error reply here clears them.
                    if (response !is OtpValidationError) {
                        reset()
                    }
                    // Only invalid-login failures are tracked, under the category matching
                    // biometrics.
                    if (error is AuthFailure.InvalidLogin) {
                        analytics.trackEvent(
                                if (error.isBiometricLogin) "BIOMETRICS_AUTH" else "LOGIN_AUTH",
                                "FAILED", ""
                        )
                    }
                    AuthOutcome.Error(error)
                }
            }

    private fun handleForcePasswordChangeResponse(message: String): AuthOutcome {
        // Clears all state, so the password change starts from a fresh wizard.
        reset()
        return AuthOutcome.Success(AuthStep.ForcePasswordChangeStep(message))
    }

    /**
     * Saves the user, encrypted only when biometrics is on, with the reply's deepTargetId (or
     * empty) as hint. It then sets the token expiry and loads user settings.
     */
    suspend fun handleLoginSuccessResponse(authResponse: AuthResponse): AuthOutcome {
        withContext(apiSession.encryptor.io()) {
            saveUser(
                    dependencies = apiSession,
                    userName = username!!,
                    encrypt = biometricsEnabled,
                    password = password!!,
                    passwordHint = authResponse.deepTargetId.orEmpty()
            )
        }
        // expiresIn is in seconds and is added to the monotonic boot clock. Example: expiresIn 300
        // at elapsedRealtime 10_000 gives 310_000 ms.
        accessTokenRepository.expiresAt = authResponse.expiresIn * 1000L + SystemClock.elapsedRealtime()
        // loadUserSettings needs username, so reset() has to come after it. Success analytics and
        // the reset run even when settings loading returns an error.
        return withContext(dispatchers.io()) { loginService.loadUserSettings(username!!, authResponse) }
                .also {
                    val marketingCategory = if (biometricsEnabled) {
                        "BIOMETRICS_AUTH"
                    } else {
                        "LOGIN_AUTH"
                    }
                    analytics.trackEvent(marketingCategory, "SUCCESS", "")
                    reset()
                }
                .let {
                    if (it is AuthResult.Error) AuthOutcome.Error(it.error)
                    else AuthOutcome.Success(AuthStep.FinishedStep.instance)
                }
    }

    /**
     * Without a session, it starts a new secure sign-in session instead of sending the signature.
     * On SessionExpired it clears the session and calls itself once more. Because session is then
     * null, that retry opens a new session and returns that reply in place of the expired one.
     */
    suspend fun credentialsEncryptedStep(
            response: SecurityResponse.ClientAuthSignatureResponse,
            ignoreSessionExpired: Boolean
    ): AuthMwResponse<AuthResponse> {
        val currentSession = session ?: return prepareSecureSignInStep(false)
        return withContext(dispatchers.io()) { authService.secureSignIn(currentSession, authMethod!!, response) }
                .let { result ->
                    when (result) {
                        is AuthMwResponse.SessionExpired -> {
                            session = null
                            if (ignoreSessionExpired) {
                                AuthMwResponse.TryBackShortly
                            } else {
                                credentialsEncryptedStep(response, true)
                            }
                        }
                        else -> result
                    }
                }
    }

    /**
     * Stores the challenge, then gets a client-auth signature over data1, the credentials and
     * deviceId.
     */
    suspend fun handleCredentialsRequired(session: String, data1: String): AuthOutcome {
        this.session = session
        this.data1 = data1
        // the signature request is handed back to the caller to be signed
        if (biometricsEnabled) {
            // With biometrics on, the request goes back to the caller to be signed, and the result
            // comes back as CredentialsEncryptedStep.
            return AuthOutcome.Success(
                    AuthStep.CredentialsRequired(
                            SecurityRequest.ClientAuthSignatureRequest(data1, username!!, password!!, deviceId)
                    )
            )
        }
        // Local signing sends the signature right away. CancellationException is rethrown so
        // coroutine cancellation still propagates; any other failure becomes CancelledError
        // without a reset.
        return try {
            // sign locally
            val response = ClientAuthCrypto.buildClientAuthSignature(data1, username!!, password!!, deviceId)

            handleAuthMwResponse(credentialsEncryptedStep(response, false))

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AuthOutcome.Error(AuthFailure.CancelledError.instance)
        }
    }

    /**
     * Passing true forces a new server session even if one is stored. The new session and data1
     * are kept only when the reply is CredentialsRequired; other replies are returned unchanged.
     */
    suspend fun prepareSecureSignInStep(ignoreSessionExpired: Boolean): AuthMwResponse<AuthResponse> {
        if (!ignoreSessionExpired && session != null) {
            return CredentialsRequired(session!!, data1!!)
        }
        val cachedResponse = withContext(dispatchers.io()) { authService.startSecureSignInSession() }
        if (cachedResponse is CredentialsRequired) {
            session = cachedResponse.session
            data1 = cachedResponse.data1
        }
        return cachedResponse
    }

    /**
     * Stores the attempt's inputs, then takes one of three paths. Secure sign-in reuses or opens a
     * secure session. A plain password uses insecure sign-in. An encrypted password without secure
     * sign-in asks the caller for a remote auth request stamped with server time, which comes back
     * as RemoteAuthStep.
     */
    suspend fun signInStep(input: AuthInput.SignInStep): AuthOutcome {
        biometricsEnabled = input.isEncryptedPassword
        username = input.username
        password = input.password
        authMethod = input.agreementStatus

        if (!input.isEncryptedPassword || input.isSecureSignIn) {

            // reuse the pending secure sign-in session if there is one
            if (input.isSecureSignIn) {
                // Reusing the stored session here works the same as
                // prepareSecureSignInStep(false).
                val cachedResponse = if (session != null) {
                    CredentialsRequired(session!!, data1!!)
                } else {
                    prepareSecureSignInStep(false)
                }
                return handleAuthMwResponse(cachedResponse)
            }
            return handleAuthMwResponse(
                    withContext(dispatchers.io()) {
                        insecureSignInStep(this@AuthWizard, input.username, input.password, input.agreementStatus)
                    })

        } else {
            // proceed to the remote auth request
            val timeStamp = authService.getServerTime()

            return AuthOutcome.Success(
                    AuthStep.RemoteAuthRequired(
                            SecurityRequest.RemoteAuthRequest(input.username, input.password, input.agreementStatus, timeStamp)
                    )
            )
        }
    }

}
