package preferences

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentResultListener
import androidx.preference.Preference
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.settings.MfmPreferenceFragment

/**
 * The biometric-on-startup switch (a change) and the About row (a click) of the settings screen.
 */
class SettingsPreferenceListener(private val fragment: MfmPreferenceFragment) :
    Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /** The view model stores the choice and shows the switch as stored. */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        fragment.settingsViewModel.biometricOnStartUpChanged(newValue as Boolean)
        return false
    }

    /** Opens the About sheet (AboutBottomSheetFragment). */
    override fun onPreferenceClick(preference: Preference): Boolean {
        (fragment.requireActivity() as MainActivity).menuViewModel.navigateToDeeplink(null, "mfm://native/about")
        return true
    }
}

/** The enrolment instructions were accepted: the system's biometric enrolment opens. */
class EnrollInstructionsResultListener(private val fragment: MfmPreferenceFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.enrollLauncher.launch(Intent(Settings.ACTION_BIOMETRIC_ENROLL))
    }
}
