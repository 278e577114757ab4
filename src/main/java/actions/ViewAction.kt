package actions

import androidx.fragment.app.Fragment
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.login.navigateToSignInClicked

/** Click action of a sign-in step screen; [kind] 1 declines the agreement (back to sign-in). */
class ViewAction(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) (fragment.requireActivity() as LoginActivity).signInViewModel.navigateToSignInClicked()
    }
}
