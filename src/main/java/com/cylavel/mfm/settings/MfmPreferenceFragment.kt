/*
 * Builds the settings screen from an XML preference resource and wires each preference both ways.
 * LiveData observers and lifecycle-bound flow collectors push view-model state into switches, the
 * appearance list and the permission rows, while change and click listeners send user actions back
 * through this fragment. Settings state comes from a fragment-scoped view model, and screenshot
 * and Eltenix state come from activity-scoped ones. onViewCreated assigns navController and
 * mainExecutor and reads mfmStorage, so mfmStorage must already be set by then. onResume re-checks
 * biometric availability each time the screen comes back.
 */
package com.cylavel.mfm.settings

import actions.LocationPermissionClickListener
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import bindings.SwitchChangeHandler
import biometrics.BiometricAvailability
import callbacks.NotificationsPermissionClickListener
import clicks.QuickBalanceClickListener
import com.cylavel.mfm.TakingScreenshotsViewModel
import com.cylavel.mfm.settings.eltenix_push_notifications.EltenixSettingViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import common.FunctionObserverAdapter
import core.FunctionObserver
import extensions.FlowExtensions
import extensions.PreferenceExtensions
import handlers.AppearanceChangeListener
import handlers.ScreenshotsSwitchListener
import handlers.SignOffClickListener
import java.util.concurrent.Executor
import listeners.BiometricSwitchListener
import navigation.ScreenNavigator
import preferences.AppearanceMode
import preferences.EnrollInstructionsResultListener
import preferences.LarkyStateCollector
import preferences.LocationPermissionCollector
import preferences.MfmBasePreferenceFragment
import preferences.NotificationsPermissionCollector
import preferences.OnBiometricEnabledChanged
import preferences.OnBiometricOnStartUpChanged
import preferences.ScreenshotsStateCollector
import preferences.SettingsEventCollector
import preferences.SettingsPreferenceListener
import routing.FragmentNavigation
import biometric.BiometricHelper
import app.di.MfmStorage

class MfmPreferenceFragment : MfmBasePreferenceFragment() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Scoped to this fragment, unlike the screenshots and Eltenix view models, which are shared
     * through the activity.
     */
    val settingsViewModel: SettingsViewModel by viewModels(ownerProducer = { this })
    val screenshotsViewModel: TakingScreenshotsViewModel by activityViewModels()
    val eltenixViewModel: EltenixSettingViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated; because it is lateinit, reading it before that throws.
     */
    lateinit var navController: ScreenNavigator
    lateinit var mainExecutor: Executor
    lateinit var mfmStorage: MfmStorage
    lateinit var biometricHelper: BiometricHelper

    /**
     * Registered in onViewCreated; its callback ignores the returned ActivityResult and runs
     * ContinueEnrollJob for the settings view model whatever the result code.
     */
    lateinit var enrollLauncher: ActivityResultLauncher<Intent>

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // rootKey lets the same resource open at a nested preference screen instead of its root.
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    override fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?):
        RecyclerView {
        // With the item animator removed, rows rebound by the observers below update in place
        // without change animations.
        return super.onCreateRecyclerView(inflater, parent, savedInstanceState).apply {
            itemAnimator = null
        }
    }

    /**
     * Does nothing if the resource yields no drawable. mutate() on the wrapped drawable keeps the
     * tint off the shared state of other drawables loaded from the same resource, and SRC_IN keeps
     * the icon's alpha shape while replacing its colours with the tint.
     */
    fun tintPreferenceIcon(preference: Preference, iconResId: Int, tintColorId: Int) {
        AppCompatResources.getDrawable(requireContext(), iconResId)?.let { drawable ->
            val tintColor = requireContext().getColor(tintColorId)
            val newIcon = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTint(newIcon, tintColor)
            DrawableCompat.setTintMode(newIcon, PorterDuff.Mode.SRC_IN)
            preference.icon = newIcon
        }
    }

    override fun onResume() {
        super.onResume()
        // Maps the platform result onto BiometricAvailability. STATUS_UNKNOWN is treated the same
        // as NONE_ENROLLED. Any other code, such as BIOMETRIC_ERROR_HW_UNAVAILABLE, becomes
        // Unavailable and carries the raw code.
        val code = BiometricManager.from(requireContext()).canAuthenticate()
        settingsViewModel.updateBiometricStatus(
            when (code) {
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> BiometricAvailability.State.NoneEnrolled
                BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.State.Available
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.State.NoneEnrolled
                else -> BiometricAvailability.State.Unavailable(code)
            },
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = FragmentNavigation.find(this)
        mainExecutor = ContextCompat.getMainExecutor(requireContext())

        // The switch is driven by the biometricEnabled LiveData, and the user's toggles go to
        // BiometricSwitchListener. The observer is attached even when the preference lookup
        // returns null, because the preference is passed on as nullable.
        val biometricEnabledPreference =
            findPreference<SwitchPreferenceCompat>(getString(R.string.preferenceKeyBiometricEnabled))
        settingsViewModel.biometricEnabled.observe(
            viewLifecycleOwner,
            FunctionObserver(1, OnBiometricEnabledChanged(this, biometricEnabledPreference))
        )
        biometricEnabledPreference?.let { preference ->
            PreferenceExtensions.onChange(preference, BiometricSwitchListener(this))
        }

        // Same two-way wiring as the biometric switch, but user changes go to
        // SettingsPreferenceListener, which also handles the About click below.
        val biometricOnStartUpPreference =
            findPreference<SwitchPreferenceCompat>(getString(R.string.preferenceKeyBiometricOnStartUp))
        settingsViewModel.biometricOnStartUp.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(5, OnBiometricOnStartUpChanged(this, biometricOnStartUpPreference))
        )
        biometricOnStartUpPreference?.let { preference ->
            PreferenceExtensions.onChange(preference, SettingsPreferenceListener(this))
        }

        // One-off settings events are collected only while this fragment's lifecycle allows.
        FlowExtensions.collectOnLifecycle(this, settingsViewModel.events, SettingsEventCollector(this, null))
        // Registered on the parent fragment manager under "enrollInstructions" and tied to the
        // view lifecycle, so the listener is removed when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "enrollInstructions",
            viewLifecycleOwner,
            EnrollInstructionsResultListener(this)
        )
        enrollLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ContinueEnrollJob(settingsViewModel)() }

        // The screenshots state lives in the activity-scoped view model, so the switch shows state
        // shared with the activity; toggles go to ScreenshotsSwitchListener.
        val screenshotsPreference =
            findPreference<SwitchPreferenceCompat>(getString(R.string.preferenceKeyTakingScreenshots))
        FlowExtensions.collectOnLifecycle(
            this,
            screenshotsViewModel.screenshotsAllowed,
            ScreenshotsStateCollector(screenshotsPreference, null)
        )
        screenshotsPreference?.let { preference ->
            PreferenceExtensions.onChange(preference, ScreenshotsSwitchListener(this))
        }

        // The row is hidden unless the config exists and its braraVioEnabled flag is true; a null
        // config hides it.
        findPreference<Preference>(getString(R.string.preferenceKeyBraraVio))?.let { preference ->
            preference.isVisible = (settingsViewModel.configRepository.config?.braraVioEnabled == true)
        }
        findPreference<Preference>(getString(R.string.preferenceKeyBraraVio))?.let { preference ->
            val string = if (settingsViewModel.braraVioRepository.settings?.enabled == true) R.string.settingsBraraVioSummaryEnabled else R.string.settingsBraraVioSummaryDisabled
            preference.summary = getString(string)
            preference.onPreferenceClickListener = QuickBalanceClickListener(this, 3)
        }

        findPreference<ListPreference>(getString(R.string.preferenceKeyAppearance))?.let { preference ->

            preference.entries = AppearanceMode.values().map { getString(it.titleRes) }.toTypedArray()
            preference.entryValues = AppearanceMode.values().map { it.key }.toTypedArray()

            // Reads the stored key under "appearance"; mfmStorage is lateinit and throws here if
            // nothing has assigned it.
            val currentAppearanceMode = mfmStorage.getString("appearance")
            // Falls back to the first appearance mode when no stored key matches
            preference.value = (
                AppearanceMode.values().firstOrNull {
                    it.key == currentAppearanceMode
                } ?: AppearanceMode.values().first()
            ).key

            PreferenceExtensions.onChange(preference, AppearanceChangeListener(this))
        }

        // These three preferences feed one LarkyStateCollector, which receives all of them, nulls
        // included, so a single state update can change the switch and both permission rows
        // together.
        val largePushNotificationSwitchPreference =
            findPreference<SwitchPreferenceCompat>(getString(R.string.preferenceKeyEltenixPushNotifications))
        val largePushNotificationSystemPermission =
            findPreference<Preference>(getString(R.string.preferenceKeyEltenixNotificationsPermission))
        val largePushNotificationLocationSystemPermission =
            findPreference<Preference>(getString(R.string.preferenceKeyEltenixLocationAccessPermission))
        FlowExtensions.collectOnLifecycle(
            this, eltenixViewModel.pushNotificationsState, LarkyStateCollector(
                largePushNotificationSwitchPreference,
                largePushNotificationSystemPermission,
                largePushNotificationLocationSystemPermission,
                null
            )
        )

        largePushNotificationSwitchPreference?.let { preference ->
            PreferenceExtensions.onChange(preference, SwitchChangeHandler(this, 4))
        }

        // A click on the notifications permission row goes to
        // NotificationsPermissionClickListener, and the row's state is then updated from
        // notificationsPermissionState by the collector below.
        largePushNotificationSystemPermission?.onPreferenceClickListener = NotificationsPermissionClickListener(this)

        FlowExtensions.collectOnLifecycle(
            this, eltenixViewModel.notificationsPermissionState, NotificationsPermissionCollector(
                largePushNotificationSystemPermission,
                this,
                null
            )
        )

        // The location permission row follows the same pattern as the notifications row: a click
        // listener for taps and a separate collector for locationPermissionState.
        largePushNotificationLocationSystemPermission?.onPreferenceClickListener =
            LocationPermissionClickListener(this, 5)
        FlowExtensions.collectOnLifecycle(
            this, eltenixViewModel.locationPermissionState, LocationPermissionCollector(
                largePushNotificationLocationSystemPermission,
                this,
                null
            )
        )

        // Runs after all three Eltenix collectors are attached.
        eltenixViewModel.refresh()

        findPreference<Preference>(getString(R.string.preferenceKeyAbout))?.let { preference ->
            preference.onPreferenceClickListener = SettingsPreferenceListener(this)
        }

        // Sign-off is handled only through this click listener; no state is observed for it.
        findPreference<Preference>(getString(R.string.preferenceKeySignoff))?.let { preference ->
            preference.onPreferenceClickListener = SignOffClickListener(this)
        }
    }
}
