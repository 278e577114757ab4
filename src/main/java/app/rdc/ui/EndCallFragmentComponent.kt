package app.rdc.ui

import app.rdc.deposit.ActionButtonState
import com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment
import listeners.ActionClickListener

/** The second button of the deposit's confirm page (listeners.ActionClickListener). */
class EndCallFragmentComponent(state: ActionButtonState, fragment: RdcConfirmResultFragment, kind: Int) :
    ActionClickListener(state, fragment, kind)
