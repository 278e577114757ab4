package loginflow

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.ofxclmobile.catholicfcu.R

/**
 * Follows the login graph's destinations: back on the sign-in screen the host's system bars take
 * the login style again.
 */
class LoginDestinationListener(private val activity: LoginActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id == R.id.signInFragment) {
            activity.setSystemBarsStyle(true)
        }
    }
}
