package yd

import androidx.core.os.bundleOf
import com.cylavel.mfm.MainActivity
import com.cylavel.ofxclmobile.catholicfcu.R

/**
 * A permission the system no longer asks for is needed: the dialog that sends the user to the
 * app's system settings (PermissionDeniedDialog) opens; [requestCode] names the request.
 */
fun launchSystemPermissionRequirementFragment(activity: MainActivity, requestCode: Int) {
    activity.navController.navigate(R.id.permissionDeniedDialog, bundleOf("requestCode" to requestCode))
}
