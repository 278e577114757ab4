package handlers

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import app.di.LogoutReasonUtils
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.TakingScreenshotsViewModel
import com.cylavel.mfm.settings.MfmPreferenceFragment
import kotlinx.coroutines.launch
import ld.MainAction

/** The appearance list: the choice is stored under "appearance" and applied by recreating the screen. */
class AppearanceChangeListener(private val fragment: MfmPreferenceFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        fragment.mfmStorage.putString("appearance", newValue as String)
        fragment.requireActivity().recreate()
        return true
    }
}

/**
 * The taking-screenshots switch: the view model stores it for the user, and the switch and
 * MainActivity's window follow the stored value.
 */
class ScreenshotsSwitchListener(private val fragment: MfmPreferenceFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val viewModel = ViewModelProvider(fragment.requireActivity())[TakingScreenshotsViewModel::class.java]
        val allowed = newValue as Boolean
        viewModel.viewModelScope.launch { viewModel.saveTakingScreenshots(allowed) }
        return false
    }
}

/** Sign-off: the user logs out through MainActivity's logout, which opens the sign-in screen. */
class SignOffClickListener(private val fragment: MfmPreferenceFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        (fragment.requireActivity() as MainActivity).viewModel.actions.tryEmit(MainAction.Logout(true, LogoutReasonUtils.USER))
        return true
    }
}
