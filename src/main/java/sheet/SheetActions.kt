package sheet

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.cylavel.mfm.databinding.FragmentConfirmResultRdcLayoutBinding
import com.cylavel.mfm.rdc.presentation.view_model.MessageState
import com.cylavel.mfm.rdc_multicheck.presentation.DepositResult
import com.cylavel.mfm.widget.MessageBox

/** Shows [view] (the header's divider) while the sheet's content is scrolled ([visible]). */
open class DividerVisibilityRunnable(private val view: View, private val visible: Boolean) : Runnable {
    override fun run() {
        view.isVisible = visible
    }
}

/** Shows the header's shadow while the sheet's content is scrolled (DividerVisibilityRunnable). */
class ShadowVisibilityRunnable(view: View, visible: Boolean) : DividerVisibilityRunnable(view, visible)

/** Shows the message [state] in its box, in place of the one shown. */
class ShowMessageAction(
    private val binding: FragmentConfirmResultRdcLayoutBinding,
    private val state: MessageState,
    private val fragment: Fragment,
) : Runnable {
    override fun run() {
        val container = binding.rdcConfirmResultMessage
        container.removeAllViews()
        container.addView(MessageBox(fragment.requireContext(), null, 0, state.styleResId).apply { text = state.message })
        container.isVisible = true
    }
}

/** Hides the message box. */
class HideMessageAction(private val binding: FragmentConfirmResultRdcLayoutBinding) : Runnable {
    override fun run() {
        binding.rdcConfirmResultMessage.removeAllViews()
        binding.rdcConfirmResultMessage.isVisible = false
    }
}

/** A message for a page without its view is not shown. */
class ShowMessageFallback(private val fragment: Fragment) : Runnable {
    override fun run() = Unit
}

/** No message box to hide without the page's view. */
object HideMessageFallback : Runnable {
    override fun run() = Unit
}

/** The deposit's result: its title, said for accessibility. */
class ShowResultAction(
    private val binding: FragmentConfirmResultRdcLayoutBinding,
    private val fragment: Fragment,
    private val result: DepositResult?,
) : Runnable {
    override fun run() {
        val title = binding.rdcConfirmResultFragmentHeader.bottomSheetHeaderTitle
        title.contentDescription = result?.let { fragment.getString(it.titleRes) }
        if (result != null) title.announceForAccessibility(title.contentDescription)
    }
}
