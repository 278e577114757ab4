package permissions

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat

/**
 * Runtime permission requests whose result comes back to the activity's
 * onRequestPermissionsResult under the given request code.
 */
object PermissionRequests {

    /** Asks for background location (Android 10 and later; earlier it comes with location). */
    fun requestBackgroundLocation(activity: Activity, requestCode: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            requestCode
        )
    }
}
