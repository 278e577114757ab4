/*
 * Bundles four unrelated callbacks whose overrides each cast the shared target to a different
 * type, so an instance serves only the callback matching its target. The permission handler reacts
 * to a location or notification result, may re-request or open the system requirement screen, then
 * starts location updates if fine location is held and always refreshes the view model.
 */
package callbacks

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.TakingScreenshotsViewModel
import com.cylavel.mfm.settings.MfmPreferenceFragment
import com.cylavel.mfm.update.UpdateAppViewModel
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatSpecialistListViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.launch
import com.google.android.gms.tasks.OnFailureListener
import yd.launchSystemPermissionRequirementFragment

class ActivityCallbacks(private val target: Any) :
    ActivityResultCallback<Map<String, Boolean>>,
    Preference.OnPreferenceChangeListener,
    OnFailureListener,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val activity = target as MainActivity
        // Location takes precedence: the notification branch runs only when the result has no
        // fine-location entry, so a combined request is judged by location alone.
        val containsKey = result.containsKey("android.permission.ACCESS_FINE_LOCATION")
        val permissionState = activity.permissionRequest
        val locationGranted: Boolean
        if (containsKey) {
            // Denied means the launcher reported false and the permission is still not granted (0
            // is the granted value); a missing entry yields null, not false, so it counts as not
            // denied.
            val denied = result["android.permission.ACCESS_FINE_LOCATION"] == false &&
                ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0
            if (denied && activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                // The system still allows asking again, so request the permissions once more.
                permissionState.permissions.add("android.permission.ACCESS_FINE_LOCATION")
                val permissions = permissionState.permissions.toTypedArray()
                activity.permissionLauncher.launch(permissions)
            } else if (denied && !activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                // Without a rationale the system will not prompt again, so the requirement screen
                // is shown instead.
                launchSystemPermissionRequirementFragment(activity, 100)
            } else if (!denied) {
                val appResources = activity.eltenixSettingViewModel.appResources
                val iwsSettings = activity.eltenixSettingViewModel.iwsSettings
                // Counts as enabled only when the push feature is built in and the config exists
                // with the flag set to true; a null config or null flag gives false.
                val eltenixEnabled = if (appResources.getBoolean(R.bool.FEATURE_LARKYPUSHNOTIFICATIONS_INCLUDED)) {
                    val settings = iwsSettings.config
                    if (settings != null) settings.eltenixNotificationsEnabled == true else false
                } else {
                    false
                }
                if (eltenixEnabled && activity.eltenixSettingViewModel.eltenixManager.isNudgeEnabled(false)) {
                    val model = activity.eltenixSettingViewModel
                    val navController = activity.navController
                    model.requestBackgroundLocation(navController, activity, model.appResources)
                }
            }
        } else if (result.containsKey("android.permission.POST_NOTIFICATIONS")) {
            // The runtime notification permission exists only from API 33, so below that it counts
            // as granted and the pending list is left alone.
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 33) {
                permissionState.permissions.remove("android.permission.POST_NOTIFICATIONS")
            }
            val notificationsGranted = !(sdkInt >= 33 &&
                ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0)
            if (!notificationsGranted && result["android.permission.POST_NOTIFICATIONS"] == false) {
                launchSystemPermissionRequirementFragment(activity, 100)
            }
        }
        val model = activity.eltenixSettingViewModel
        // Location is re-checked against the system even after a notification-only result, so a
        // grant made earlier still starts the repository here.
        locationGranted = if (result["android.permission.ACCESS_FINE_LOCATION"] != true) {
            ContextCompat.checkSelfPermission(model.appContext, "android.permission.ACCESS_FINE_LOCATION") == 0
        } else {
            true
        }
        if (locationGranted) {
            model.locationRepository.start()
        }
        model.refresh()
    }

    /**
     * Posts rather than sets, so it can be called from any thread.
     */
    override fun onFailure(exception: Exception) {
        (target as UpdateAppViewModel).error.postValue(exception)
    }

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        val fragment = target as MfmPreferenceFragment
        val viewModel: TakingScreenshotsViewModel = fragment.screenshotsViewModel
        val allowed = newValue as Boolean
        viewModel.viewModelScope.launch {
            viewModel.saveTakingScreenshots(allowed)
        }
        fragment.requireActivity().recreate()
        // Returning false stops the preference from persisting newValue itself; the value is saved
        // only through the view model.
        return false
    }

    override fun onRefresh() {
        val viewModel = target as VideoChatSpecialistListViewModel
        viewModel.viewModelScope.launch {
            viewModel.refreshSpecialists()
        }
    }
}
