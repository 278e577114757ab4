package actions

import androidx.preference.Preference
import com.cylavel.mfm.settings.MfmPreferenceFragment

/** The background-location row: asks for the permission, with its rationale where Android wants one. */
class LocationPermissionClickListener(private val fragment: MfmPreferenceFragment, private val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val model = fragment.eltenixViewModel
        model.requestBackgroundLocation(fragment.navController, fragment.requireActivity(), model.appResources)
        return true
    }
}
