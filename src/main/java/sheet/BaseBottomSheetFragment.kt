package sheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.sheet.DialogKeyListener
import app.sheet.DialogShowListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets, with the activity's view model factory: a BACK key goes to
 * [onBackPressed] first (app.sheet.DialogKeyListener), the sheet is set up when it shows
 * (app.sheet.DialogShowListener).
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    /** The sheet's peek height in pixels. */
    open fun getPeekHeight(): Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    /** Whether the back press was handled (the sheet then stays). */
    open fun onBackPressed(): Boolean = false

    /** The sheet's view and behavior, once the dialog shows; null before. */
    @JvmField var sheetView: View? = null
    @JvmField var sheetBehavior: BottomSheetBehavior<View>? = null

    @JvmField var skipCollapsed = true

    /** Applies the sheet's behavior once it shows: the sheet opens expanded. */
    open fun applyBehavior(animate: Boolean) {
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Called with each new state of the sheet. */
    open fun onStateChanged(newState: Int) {}

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnKeyListener(DialogKeyListener(this@BaseBottomSheetFragment))
            setOnShowListener(DialogShowListener(this@BaseBottomSheetFragment, this))
        }

    /** Reports the sheet's state changes to [host] (through app.ui.SheetCallbackAdapter). */
    class BottomSheetCallback(private val host: BaseBottomSheetFragment) : (Int) -> Unit {
        override fun invoke(newState: Int) = host.onStateChanged(newState)
    }
}
