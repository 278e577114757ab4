package fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cylavel.mfm.login.ConfirmRemoveUserFragment
import com.cylavel.mfm.login.DeleteUserContinuation
import com.cylavel.mfm.login.SelectUserViewModel
import kotlinx.coroutines.launch

/**
 * Click action of a sign-in sheet; [kind] 0 is the confirm button of ConfirmRemoveUserFragment: the
 * user asked about is removed and the sheet closes.
 */
class FragmentAction(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) return
        val model = ViewModelProvider(fragment.requireActivity())[SelectUserViewModel::class.java]
        val userId = model.userToRemove ?: return
        model.viewModelScope.launch(model.dispatchers.io()) { DeleteUserContinuation(model, userId).run() }
        (fragment as ConfirmRemoveUserFragment).dismissAllowingStateLoss()
    }
}
