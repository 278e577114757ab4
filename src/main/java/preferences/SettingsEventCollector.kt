package preferences

import android.content.Intent
import android.provider.Settings
import biometric.Biometric.BiometricStatus
import biometric.showBiometricPrompt
import com.cylavel.mfm.settings.AuthState
import com.cylavel.mfm.settings.MfmPreferenceFragment
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlin.coroutines.Continuation

/**
 * Follows SettingsViewModel's biometric flow on the settings screen: turning biometrics on (Prompt)
 * builds the keystore cipher and shows the device's prompt, turning them off with a scan
 * (Authorized) shows the prompt for the cipher that decrypts the password back, and the prompt's result goes back to the view
 * model. When none is enrolled (Unavailable) the system's enrolment opens; after a cancelled or
 * failed prompt the switches show the stored state again.
 */
class SettingsEventCollector(
    private val fragment: MfmPreferenceFragment,
    completion: Continuation<*>?,
) : suspend (AuthState) -> Unit {
    override suspend fun invoke(state: AuthState) {
        val model = fragment.settingsViewModel
        when (state) {
            is AuthState.Prompt -> {
                val cipher = model.biometricDeps.createEncryptionCipher()
                model.authState.value = AuthState.Authenticating
                showBiometricPrompt(fragment.requireActivity(), fragment.getString(R.string.settingsBiometricPromptTitle), cipher) {
                    model.onAuthResult(AuthState.Authenticating, it)
                }
            }
            is AuthState.Authorized ->
                showBiometricPrompt(fragment.requireActivity(), model.biometricDeps.keyName, state.cipher) { model.onAuthResult(state, it) }
            is AuthState.Unavailable -> {
                model.updateBiometricState()
                model.biometricDone()
                if (model.biometricStatus == BiometricStatus.NotEnrolled) {
                    fragment.enrollLauncher.launch(Intent(Settings.ACTION_BIOMETRIC_ENROLL))
                }
            }
            is AuthState.Error -> {
                model.updateBiometricState()
                model.biometricDone()
            }
            else -> {}
        }
    }
}
