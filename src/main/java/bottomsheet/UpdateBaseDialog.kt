package bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom-sheet base of the app update prompt: it opens expanded, and [draggable] says whether the
 * sheet can be dragged away. A value set before the sheet exists waits in [pendingBehaviorFlag].
 */
open class UpdateBaseDialog : BottomSheetDialogFragment() {

    var draggable: Boolean = true

    /** The sheet's behavior, once the dialog shows; null before. */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    var pendingBehaviorFlag: Boolean? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { shown: DialogInterface ->
            val sheet = (shown as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = pendingBehaviorFlag ?: draggable
            pendingBehaviorFlag = null
            bottomSheetBehavior = behavior
        }
        return dialog
    }
}
