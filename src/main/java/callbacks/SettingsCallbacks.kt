/*
 * Handles two settings-screen callbacks, each casting the shared target: an appearance change is
 * stored under the appearance key and the activity recreated to apply it, and a swipe refresh
 * reloads the video chat view model.
 */
package callbacks

import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.videochat2.VideoChatFragment
import com.cylavel.mfm.settings.MfmPreferenceFragment

class SettingsCallbacks(private val target: Any) :
    Preference.OnPreferenceChangeListener,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        val fragment = target as MfmPreferenceFragment
        val storage = fragment.mfmStorage
        storage.putString("appearance", newValue as String)
        fragment.requireActivity().recreate()
        return true
    }

    override fun onRefresh() {
        (target as VideoChatFragment).viewModel.refresh()
    }
}
