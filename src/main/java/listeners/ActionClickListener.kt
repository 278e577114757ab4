package listeners

import android.view.View
import app.rdc.deposit.ActionButtonState
import com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment

/** A button of the deposit's confirm page: a tap runs its [state]'s action on [fragment]. */
open class ActionClickListener(
    private val state: ActionButtonState,
    private val fragment: RdcConfirmResultFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) = fragment.onAction(state.action)
}
