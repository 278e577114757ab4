package preferences

import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.cylavel.mfm.settings.MfmPreferenceFragment
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlin.coroutines.Continuation
import mf.BiometricToggleState
import model.LarkyPushState
import status.PermissionStatus

/**
 * Shows a biometric switch as SettingsViewModel's toggle state has it: shown while it can be used
 * (enabled) and on as the user's flag is.
 */
class OnBiometricEnabledChanged(
    private val fragment: MfmPreferenceFragment,
    private val preference: SwitchPreferenceCompat?,
) : (BiometricToggleState) -> Unit {
    override fun invoke(state: BiometricToggleState) {
        preference?.isVisible = state.isEnabled
        preference?.isChecked = state.isChecked
    }
}

/** The biometric-on-startup switch follows its toggle state as the biometric-login one does. */
typealias OnBiometricOnStartUpChanged = OnBiometricEnabledChanged

/** The taking-screenshots switch is on while screenshots are allowed. */
class ScreenshotsStateCollector(
    private val preference: SwitchPreferenceCompat?,
    completion: Continuation<*>?,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(allowed: Boolean) {
        preference?.isChecked = allowed
    }
}

/**
 * The Eltenix push switch and its two permission rows: shown when the feature is built in and
 * enabled by the config; the switch is on while the user has the pushes on.
 */
class LarkyStateCollector(
    private val switchPreference: SwitchPreferenceCompat?,
    private val notificationsPermission: Preference?,
    private val locationPermission: Preference?,
    completion: Continuation<*>?,
) : suspend (LarkyPushState) -> Unit {
    override suspend fun invoke(state: LarkyPushState) {
        switchPreference?.isVisible = state.isSwitchVisible
        switchPreference?.isChecked = state.isEnabled
        notificationsPermission?.isVisible = state.arePermissionsVisible
        locationPermission?.isVisible = state.arePermissionsVisible
    }
}

/** A permission row says whether the permission is granted. */
class PermissionRowCollector(
    private val preference: Preference?,
    private val fragment: MfmPreferenceFragment,
    completion: Continuation<*>?,
) : suspend (PermissionStatus) -> Unit {
    override suspend fun invoke(status: PermissionStatus) {
        preference?.summary = fragment.getString(
            if (status == PermissionStatus.GRANTED) R.string.settingsPermissionGranted else R.string.settingsPermissionNotGranted
        )
    }
}

typealias NotificationsPermissionCollector = PermissionRowCollector
typealias LocationPermissionCollector = PermissionRowCollector
