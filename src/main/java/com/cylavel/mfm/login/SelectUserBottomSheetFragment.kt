/*
 * Rebuilds the sheet's rows from the users StateFlow each time it emits. Tapping a row hands that
 * name to the activity-scoped SelectUserViewModel and closes the sheet. The remove button stores
 * the name in that view model, pops the sheet off the back stack and sends the sign-in screen a
 * command.
 */
package com.cylavel.mfm.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.onClick
import fragments.BaseBottomSheetFragment
import kotlinx.coroutines.launch
import util.collectFlow

/**
 * The users remembered on this device, opened from the sign-in screen's username field: tapping one
 * puts it in the form; its remove button asks to confirm (ConfirmRemoveUserFragment) and removes it.
 */
class SelectUserBottomSheetFragment : BaseBottomSheetFragment() {
    /**
     * Both view models are activity-scoped, so the picked name and userToRemove outlive this
     * sheet.
     */
    private val viewModel: SelectUserViewModel by activityViewModels()
    private val signInViewModel: SignInViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_user, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<LinearLayout>(R.id.savedUsersList)
        collectFlow(viewModel.users.list) { users ->
            list.removeAllViews()
            users.forEach { user ->
                val row = layoutInflater.inflate(R.layout.item_saved_user, list, false)
                row.requireViewById<TextView>(R.id.savedUserName).text = user.userName
                row.onClick(null) {
                    // This runs in the view model's scope, not the fragment's, so the dismiss()
                    // below cannot cancel it.
                    viewModel.viewModelScope.launch { viewModel.selectUser(user.userName) }
                    dismiss()
                }
                row.requireViewById<View>(R.id.removeSavedUserButton).onClick(null) { confirmRemoval(user.userName) }
                list.addView(row)
            }
        }
    }

    /** The sheet closes and the sign-in screen asks whether to remove [userName]. */
    private fun confirmRemoval(userName: String) {
        // This is set before the sheet is popped so the confirm dialog can read it.
        viewModel.userToRemove = userName
        NavHostFragment.findNavController(this).popBackStack()
        // The command is launched in the sign-in view model's scope because this sheet is leaving
        // the back stack.
        signInViewModel.viewModelScope.launch { signInViewModel.commandChannel.emit(SignInScreen.Support.INSTANCE) }
    }
}
