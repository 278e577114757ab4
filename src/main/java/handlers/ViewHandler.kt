package handlers

import androidx.fragment.app.Fragment
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.login.acceptAgreement

/** Click handler of a sign-in step screen; [kind] 2 accepts the agreement shown. */
class ViewHandler(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity() as LoginActivity
        if (kind == 2) activity.signInViewModel.acceptAgreement(activity.iwsSettings.agreementHash)
    }
}
