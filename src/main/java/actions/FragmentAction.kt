package actions

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** A tap that acts on [fragment]: 5 closes it. */
class FragmentAction(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 5) (fragment as DialogFragment).dismiss()
    }
}
