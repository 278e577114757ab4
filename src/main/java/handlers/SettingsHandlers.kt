package handlers

import androidx.preference.Preference
import app.di.LogoutReasonUtils
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.settings.MfmPreferenceFragment
import ld.MainAction

/** The appearance list and the taking-screenshots switch: the first commit's callback classes. */
typealias AppearanceChangeListener = callbacks.SettingsCallbacks
typealias ScreenshotsSwitchListener = callbacks.ActivityCallbacks

/** Sign-off: the user logs out through MainActivity's logout, which opens the sign-in screen. */
class SignOffClickListener(private val fragment: MfmPreferenceFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        (fragment.requireActivity() as MainActivity).viewModel.actions.tryEmit(MainAction.Logout(true, LogoutReasonUtils.USER))
        return true
    }
}
