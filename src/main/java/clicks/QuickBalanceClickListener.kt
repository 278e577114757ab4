package clicks

import androidx.preference.Preference
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.settings.MfmPreferenceFragment

/**
 * The quick balance row: opens the quick balance settings page (a link that opens nothing while the
 * graph has no such page).
 */
class QuickBalanceClickListener(private val fragment: MfmPreferenceFragment, private val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        (fragment.requireActivity() as MainActivity).menuViewModel.navigateToDeeplink(null, "mfm://native/quick_balance_settings")
        return true
    }
}
