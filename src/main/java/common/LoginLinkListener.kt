package common

import android.view.View
import com.cylavel.mfm.login.AdditionalLink
import com.cylavel.mfm.login.SignInFragment

/** Opens the sign-in screen's additional link in the in-app browser. */
class LoginLinkListener(
    private val fragment: SignInFragment,
    private val link: AdditionalLink
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (link is AdditionalLink.Visible) fragment.viewModel.openPage(link.url, false)
    }
}
