/*
 * Backs the push notification settings. It exposes permission and enablement state as flows, and
 * turns a background-location request into one of three outcomes: enabling the nudge feature,
 * showing a rationale screen, or making a system permission request. permissionState and
 * notificationState start as NOT_GRANTED and are public and mutable. startObserving passes this
 * view model to the two collect jobs it launches in viewModelScope, and refresh simply calls it
 * again. state combines the push feature flag and the nudge flag into one LarkyPushState.
 */
package com.cylavel.mfm.settings.eltenix_push_notifications

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.cylavel.mfm.MainActivity
import com.cylavel.ofxclmobile.catholicfcu.R
import app.config.IwsConfigHolder
import app.di.MfmStorage
import app.di.ResourceProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import location.LocationNavigation
import location.LocationRepository
import model.LarkyPushState
import app.nudge.NudgeController
import permissions.PermissionRequests
import status.CollectNotificationJob
import status.CollectPermissionJob
import status.PermissionStatus

class EltenixSettingViewModel(
    val appContext: Context,
    val appResources: ResourceProvider,
    val storage: MfmStorage,
    val iwsSettings: IwsConfigHolder,
    val locationRepository: LocationRepository,
    val eltenixManager: NudgeController
) : ViewModel() {

    val permissionState = MutableStateFlow(PermissionStatus.NOT_GRANTED)
    val permissionStateFlow = permissionState.asStateFlow()

    val notificationState = MutableStateFlow(PermissionStatus.NOT_GRANTED)
    val notificationStateFlow = notificationState.asStateFlow()

    /**
     * True only if the resource flag includes the feature and the remote config enables it; a null
     * config gives false. Read once, at construction.
     */
    private val pushEnabledState = MutableStateFlow(appResources.getBoolean(R.bool.FEATURE_LARKYPUSHNOTIFICATIONS_INCLUDED) && iwsSettings.config?.eltenixNotificationsEnabled == true)

    /**
     * Takes its initial value from the controller; nothing in this class updates it afterwards.
     */
    val eltenixEnabled = MutableStateFlow(eltenixManager.isNudgeEnabled(true))

    /**
     * active fills the first two fields of LarkyPushState; for example, feature on and nudge off
     * gives (true, true, false).
     */
    val state = combine(pushEnabledState, eltenixEnabled) { active, enabled ->
        LarkyPushState(active, active, enabled)
    }


    // The settings screen's names (MfmPreferenceFragment, NotificationPermissionListener).
    val pushNotificationsState get() = state
    val notificationsPermissionState get() = notificationStateFlow
    val locationPermissionState get() = permissionStateFlow
    /**
     * The same flow as notificationsPermissionState, under a second name.
     */
    val notificationPermission get() = notificationStateFlow

    /** Reads the permissions' states again (the settings rows show them). */
    fun refresh() = startObserving()

    fun requestBackgroundLocation(
        navController: NavController,
        activity: Activity,
        resources: ResourceProvider
    ) {
        // Before Android 10 there is no separate background location permission.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

        // A held permission, or any device before Android 10, goes straight to enabling. Otherwise
        // a rationale screen is shown if the system asks for one, and the permission is requested
        // directly if not.
        if (hasPermission) {
            enableEltenix(activity, true)
        } else if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            LocationNavigation.navigateToLocationPermission(
                navController = navController,
                navControllerId = R.id.destination_settings,
                actionId = R.id.action_settingsFragment_to_locationPermissionDialog,
                storage = storage,
                iwsSettings = iwsSettings,
                titleResource = resources,
                isEltenixPush = true
            )
        } else {
            // activity must be a MainActivity here, or the cast throws ClassCastException.
            PermissionRequests.requestBackgroundLocation(activity as MainActivity, 100)
        }
    }

    fun enableEltenix(activity: Activity, eltenix: Boolean) {
        // requestBackgroundLocation calls this with eltenix set to true once the permission is
        // held.
        eltenixManager.startNudge(activity, true, eltenix)
    }

    /**
     * Each call launches two new coroutines, which end when the view model is cleared; earlier
     * launches are not cancelled here.
     */
    fun startObserving() {
        viewModelScope.launch { CollectPermissionJob(this@EltenixSettingViewModel)() }
        viewModelScope.launch { CollectNotificationJob(this@EltenixSettingViewModel)() }
    }
}
