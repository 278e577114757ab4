package sheet

import android.app.Dialog
import android.os.Bundle
import androidx.activity.ComponentDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets: opened at [getPeekHeight], with the activity's view model
 * factory; a back press goes to [onBackPressed] first.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    /** The sheet's peek height in pixels. */
    open fun getPeekHeight(): Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    /** Whether the back press was handled (the sheet then stays). */
    open fun onBackPressed(): Boolean = false

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.peekHeight = getPeekHeight()
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            (this as ComponentDialog).onBackPressedDispatcher.addCallback(this@BaseBottomSheetFragment, object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!this@BaseBottomSheetFragment.onBackPressed() && isCancelable) dismiss()
                }
            })
        }
}
