package biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cylavel.ofxclmobile.catholicfcu.R
import javax.crypto.Cipher

/**
 * Shows the device's biometric prompt titled [title]; a successful scan unlocks [cipher] (when one
 * is given). [onResult] gets the outcome: Success with the unlocked cipher, Cancelled when the user
 * dismissed the prompt, Failed on any other error. A single unrecognised scan keeps the prompt up.
 */
fun showBiometricPrompt(activity: FragmentActivity, title: CharSequence, cipher: Cipher?, onResult: (AuthResult) -> Unit) {
    val callback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            onResult(AuthResult.Success(result.cryptoObject?.cipher ?: cipher))
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            val cancelled = errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ||
                errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_CANCELED
            onResult(if (cancelled) AuthResult.Cancelled else AuthResult.Failed(BiometricException(errString.toString())))
        }
    }
    val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
    val info = BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setNegativeButtonText(activity.getString(R.string.buttonCancel))
        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        .build()
    if (cipher == null) prompt.authenticate(info) else prompt.authenticate(info, BiometricPrompt.CryptoObject(cipher))
}
