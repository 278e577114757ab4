package loginflow

import android.view.View
import com.cylavel.mfm.databinding.LoginActivityBinding
import com.cylavel.mfm.login.LoginActivity

/**
 * Ends the login host's move to full screen: the navigation host, hidden while the new screen
 * arrived, is shown again and the system bars get the in-app style. [popOutOfFullscreen] tells
 * whether leaving the new screen goes back out of full screen.
 */
class FullScreenTransitionCallback(
    private val binding: LoginActivityBinding,
    private val activity: LoginActivity,
    val popOutOfFullscreen: Boolean
) : () -> Unit {
    override fun invoke() {
        binding.navHostFragment.visibility = View.VISIBLE
        activity.setSystemBarsStyle(false)
    }
}
