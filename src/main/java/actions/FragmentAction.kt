package actions

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.cylavel.mfm.transfers.presentation.TransferFragment

/**
 * A fragment's click action, by number as app.di.ClickActionHandler numbers them: 5 closes the
 * dialog; 6, the transfer form's retry, loads its accounts again.
 */
class FragmentAction(private val fragment: Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 5) (fragment as DialogFragment).dismiss()
        if (action == 6) (fragment as TransferFragment).selectAccountsViewModel.load()
    }
}
