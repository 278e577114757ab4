package dialogs

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import biometric.AuthResult
import biometric.showBiometricPrompt
import javax.crypto.Cipher

/**
 * The biometric scan of the sign-in screen: the device's prompt titled [titleRes] unlocks [cipher];
 * a successful scan runs [onConfirm] (as its positive button), a cancelled or failed one leaves the
 * sign-in form as it was.
 */
fun showMessageDialog(activity: Activity, titleRes: Int, cipher: Cipher?, onConfirm: DialogInterface.OnClickListener) {
    showBiometricPrompt(activity as FragmentActivity, activity.getString(titleRes), cipher) { result ->
        if (result is AuthResult.Success) onConfirm.onClick(null, DialogInterface.BUTTON_POSITIVE)
    }
}
