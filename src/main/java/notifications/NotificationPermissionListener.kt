/*
 * Handles a click on a notification preference by asking for notification access when the shared
 * view model reports the permission as NOT_GRANTED. On Android 13 and later, when
 * POST_NOTIFICATIONS is not granted, it fills the hosting MainActivity's shared permission request
 * list and starts that activity's launcher. Otherwise it calls
 * launchSystemPermissionRequirementFragment, but only when notifications are turned off.
 */
package notifications

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.settings.MfmPreferenceFragment
import nf.NotificationPermissionStatus
import yd.launchSystemPermissionRequirementFragment

class NotificationPermissionListener(
    private val owner: MfmPreferenceFragment
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        if (owner.eltenixViewModel.notificationPermission.value == NotificationPermissionStatus.NOT_GRANTED) {
            val context = owner.requireContext()
            // On Android 13+ the runtime permission is requested first; otherwise the user is sent
            // to the system settings when notifications are switched off.
            if (SDK_INT >= TIRAMISU &&
                ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                val activity = owner.requireActivity() as MainActivity
                val permissionRequest = activity.permissionRequest
                // The request list belongs to the activity and is reused, so it is cleared first
                // to leave POST_NOTIFICATIONS as its only entry.
                permissionRequest.permissions.clear()
                val permissions = permissionRequest.permissions
                permissions.add(POST_NOTIFICATIONS)
                activity.permissionLauncher.launch(permissions.toTypedArray())
            } else {
                val settingsContext = owner.requireContext()
                if (!NotificationManagerCompat.from(settingsContext).areNotificationsEnabled()) {
                    launchSystemPermissionRequirementFragment(owner.requireActivity() as MainActivity, 100)
                }
            }
        }
        // Always reports the click as handled, even when nothing was launched.
        return true
    }
}
