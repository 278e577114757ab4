package dialogs

import android.app.Activity
import android.content.DialogInterface
import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.crypto.Cipher

/**
 * A dialog titled [titleRes]; OK runs [onConfirm]. For a biometric scan it stands in for the
 * device's prompt that would unlock [cipher].
 */
fun showMessageDialog(activity: Activity, titleRes: Int, cipher: Cipher?, onConfirm: DialogInterface.OnClickListener) {
    MaterialAlertDialogBuilder(activity)
        .setTitle(titleRes)
        .setPositiveButton(R.string.buttonOk, onConfirm)
        .setNegativeButton(R.string.buttonCancel, null)
        .show()
}
