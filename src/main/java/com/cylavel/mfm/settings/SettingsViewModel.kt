/*
 * Turns the device's biometric availability into a BiometricStatus and, from that status and the
 * signed-in user's stored flags, publishes two switch states as LiveData and an AuthState flow
 * that the settings screen observes. Status arrives through updateBiometricStatus or
 * biometricStatusChanged; a switch change goes through biometricEnabledChanged, which may ask the
 * screen for a prompt, and the prompt's outcome comes back through onAuthResult. Stored changes go
 * through enableBiometricForUser or biometricOnStartUpChanged, which write on an I/O dispatcher
 * and then rebuild the switch states. biometricStatusChanged must set biometricStatus before the
 * other methods read it.
 */
package com.cylavel.mfm.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.UserRepository
import app.text.DefaultDispatcherProvider
import app.text.DispatcherProvider
import javax.crypto.Cipher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mf.BiometricToggleState
import biometric.AuthResult
import biometric.Biometric.BiometricStatus
import biometric.BiometricException
import biometric.BiometricRepository
import app.config.IwsSettings
import biometrics.BiometricAvailability

class SettingsViewModel(
    private val iwsSettings: IwsSettings,
    val biometricDeps: BiometricRepository,
    val userRepository: UserRepository,
    dispatchers: DefaultDispatcherProvider
) : ViewModel() {

    val dispatchers: DispatcherProvider = dispatchers

    /**
     * Unset until the first biometricStatusChanged; updateBiometricState and
     * biometricEnabledChanged read it and throw while it is still unset.
     */
    lateinit var biometricStatus: BiometricStatus

    private val biometricState = MutableLiveData<BiometricToggleState>()
    val biometricStateView = biometricState

    private val secondaryState = MutableLiveData<BiometricToggleState>()
    val secondaryStateView = secondaryState

    val authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authStateFlow = authState.asStateFlow()

    // The settings screen's names (MfmPreferenceFragment) for the switches' states and the flow.
    val biometricEnabled: LiveData<BiometricToggleState> get() = biometricStateView
    val biometricOnStartUp: LiveData<BiometricToggleState> get() = secondaryStateView
    val events: StateFlow<AuthState> get() = authStateFlow
    val configRepository: IwsSettings get() = iwsSettings
    val braraVioRepository = BraraVioSettingsSource(userRepository)

    /** What the device's BiometricManager reports, checked each time the screen shows. */
    fun updateBiometricStatus(state: BiometricAvailability.State, userIsAvailable: Boolean) =
        biometricStatusChanged(
            when (state) {
                // An Unavailable state keeps its code inside Error.
                BiometricAvailability.State.Available -> BiometricStatus.Enrolled
                BiometricAvailability.State.NoneEnrolled -> BiometricStatus.NotEnrolled
                is BiometricAvailability.State.Unavailable -> BiometricStatus.Error(state.code)
            },
            userIsAvailable
        )

    /** The biometric-on-startup switch: stored for the signed-in user. */
    fun biometricOnStartUpChanged(enabled: Boolean) {
        // The write runs on the I/O dispatcher and the switch states are rebuilt back on the main
        // dispatcher, where LiveData values may be set.
        viewModelScope.launch(dispatchers.main()) {
            withContext(dispatchers.io()) { biometricDeps.saveBiometricOnStartUp(userRepository.user!!, enabled) }
            updateBiometricState()
        }
    }

    /**
     * Refresh the underlying authentication state to a default holding pattern
     */
    fun biometricDone() {
        viewModelScope.launch(dispatchers.default) {
            authState.value = AuthState.Idle
        }
    }

    fun biometricStatusChanged(newStatus: BiometricStatus, userIsAvailable: Boolean) {
        // An equal status is ignored, so showing the screen again with an unchanged device state
        // does not redo the checks below.
        if (this::biometricStatus.isInitialized && biometricStatus == newStatus)
            return

        biometricStatus = newStatus
        if (newStatus is BiometricStatus.Enrolled) {
            // With no user available the user is never read and the switches are only rebuilt; for
            // an available user without biometrics on, an enrolled device starts the enable path,
            // which asks for a prompt.
            if (!userIsAvailable || biometricDeps.userRepository.user!!.biometricEnabled) {
                updateBiometricState()
            } else {
                biometricEnabledChanged(true)
            }
            return
        }

        if (newStatus is BiometricStatus.NotEnrolled) {
            // Enrollment removed from the device while the user still has biometrics on: the
            // stored flag is cleared, which also rebuilds the switches.
            if (biometricDeps.userRepository.user!!.biometricEnabled) {
                enableBiometricForUser(false, null)
            } else {
                updateBiometricState()
            }
            return
        }

        if (newStatus is BiometricStatus.Error) {
            viewModelScope.launch(dispatchers.main) {
                resetBiometricStatus()
            }
            return
        }
    }

    fun biometricEnabledChanged(isEnabled: Boolean) {
        viewModelScope.launch(dispatchers.main) {
            // Turning on: NotEnrolled gives Unavailable, Enrolled gives Prompt and any other
            // status gives Idle; nothing is stored here, as storing waits for a successful prompt
            // in onAuthResult.
            val newState = if (isEnabled) {
                when (biometricStatus) {
                    BiometricStatus.NotEnrolled -> AuthState.Unavailable
                    BiometricStatus.Enrolled -> AuthState.Prompt
                    else -> AuthState.Idle
                }
            } else if (biometricStatus != BiometricStatus.Enrolled || !biometricDeps.canAuthenticate) {
                // Turning off with no prompt possible (not enrolled or unable to authenticate)
                // clears the flag at once.
                enableBiometricForUser(false, null)
                AuthState.Idle
            } else {
                try {
                    // Otherwise Authorized carries the key alias and, when the settings enable it,
                    // a cipher made on the I/O dispatcher, so turning off is confirmed by a prompt
                    // first.
                    val keyAlias = biometricDeps.keyAlias
                    val cipher = if (biometricDeps.iwsSettings.cipherEnabled) {
                        withContext(biometricDeps.dispatchers.io) {
                            biometricDeps.createCipher()
                        }
                    } else {
                        null
                    }
                    AuthState.Authorized(keyAlias, cipher)
                } catch (e: BiometricException) {
                    // A failure to build the cipher falls back to clearing the flag without a
                    // prompt.
                    enableBiometricForUser(false, null)
                    AuthState.Idle
                }
            }
            authState.value = newState
        }
    }

    fun enableBiometricForUser(isEnrolled: Boolean, authentication: Cipher?) {
        viewModelScope.launch(dispatchers.main) {
            withContext(dispatchers.io) {
                biometricDeps.saveBiometricForUser(isEnrolled, authentication)
            }
            updateBiometricState()
            // Enabled only after an enable write; a disable leaves the flow Idle.
            authState.value = if (isEnrolled) AuthState.Enabled else AuthState.Idle
        }
    }

    fun onAuthResult(state: AuthState?, result: AuthResult) {
        // Authenticating is the enable prompt and Authorized the disable prompt; a cancelled
        // enable prompt gives Unavailable, and any other state, null included, ignores the result.
        when (state) {
            is AuthState.Authenticating -> {
                authState.value = when (result) {
                    is AuthResult.Success -> {
                        enableBiometricForUser(true, result.cipher)
                        // Idle is set here at once; the launched save sets Enabled itself once the
                        // write returns.
                        AuthState.Idle
                    }
                    is AuthResult.Cancelled -> AuthState.Unavailable
                    is AuthResult.Failed -> AuthState.Error(result.error)
                    else -> AuthState.Idle
                }
            }
            is AuthState.Authorized -> {
                authState.value = when (result) {
                    is AuthResult.Success -> {
                        enableBiometricForUser(false, result.cipher)
                        AuthState.Idle
                    }
                    is AuthResult.Cancelled -> {
                        viewModelScope.launch(dispatchers.main) {
                            // Cancelling the disable prompt keeps biometrics on and redraws the
                            // switches from the stored flags.
                            resetBiometricStatus()
                        }
                        AuthState.Idle
                    }
                    is AuthResult.Failed -> {
                        AuthState.Error(result.error)
                    }
                    else -> AuthState.Idle
                }
            }
            else -> {}
        }
    }

    /**
     * After a biometric error, or a cancelled prompt to turn biometrics off, the switches are
     * shown again as the stored state has them and nothing is left in progress.
     */
    private fun resetBiometricStatus() {
        updateBiometricState()
        authState.value = AuthState.Idle
    }

    /**
     * Configures the biometric display toggles on the settings page
     */
    fun updateBiometricState() {
        val loggingEnabled = biometricDeps.iwsSettings.loggingEnabled
        val isEnrolled = biometricStatus == BiometricStatus.Enrolled
        // True only with logging on and a status other than Error, so NotEnrolled still gets it.
        val showPrimaryLoadingSpinner = loggingEnabled && biometricStatus !is BiometricStatus.Error

        // The user's biometric flags are shown only when logging is enabled and enrolled.
        if (loggingEnabled && isEnrolled) {
            // For example, logging on, status Enrolled, biometricEnabled true and
            // biometricOnStartUp false give (true, true, true) and (false, true, false).
            biometricState.value = BiometricToggleState(
                showPrimaryLoadingSpinner,
                true,
                biometricDeps.userRepository.user!!.biometricEnabled
            )

            secondaryState.value = BiometricToggleState(
                false,
                true,
                biometricDeps.userRepository.user!!.biometricOnStartUp
            )
        } else {
            // For example, logging on with an Error status gives (false, true, false) here and all
            // false for the second switch; logging off gives all false for both.
            biometricState.value = BiometricToggleState(
                showPrimaryLoadingSpinner,
                loggingEnabled,
                false
            )
            secondaryState.value = BiometricToggleState(
                false,
                false,
                false
            )
        }
    }
}
