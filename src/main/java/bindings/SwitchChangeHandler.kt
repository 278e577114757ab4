package bindings

import androidx.preference.Preference
import com.cylavel.mfm.settings.MfmPreferenceFragment

/**
 * The Eltenix push switch: the choice is stored and, when turned on, the nudge starts once the
 * background location it needs is granted. [kind] names the switch.
 */
class SwitchChangeHandler(private val fragment: MfmPreferenceFragment, private val kind: Int) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val enabled = newValue as Boolean
        val model = fragment.eltenixViewModel
        model.eltenixManager.setNudgeEnabled(enabled)
        model.eltenixEnabled.value = enabled
        if (enabled) model.requestBackgroundLocation(fragment.navController, fragment.requireActivity(), model.appResources)
        return false
    }
}
