package app.sheet

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A dialog shown as a bottom sheet over the screen that opened it. */
abstract class BaseSheetDialog : BottomSheetDialogFragment() {

    /** With [expand], opens the sheet to its full height, skipping the collapsed state. */
    fun expandSheet(expand: Boolean) {
        val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
        if (expand) {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
