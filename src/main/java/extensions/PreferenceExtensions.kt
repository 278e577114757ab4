package extensions

import androidx.preference.Preference

/** Preference helpers of the settings screen. */
object PreferenceExtensions {
    /** [listener] is asked about each change of [preference]'s value. */
    fun onChange(preference: Preference, listener: Preference.OnPreferenceChangeListener) {
        preference.onPreferenceChangeListener = listener
    }
}
