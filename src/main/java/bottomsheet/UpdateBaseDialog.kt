package bottomsheet

import sheet.BaseBottomSheetFragment

/**
 * Bottom-sheet base of the app update prompt: it opens expanded, and [draggable] says whether the
 * sheet can be dragged away. A value set before the sheet exists waits in [pendingBehaviorFlag].
 */
open class UpdateBaseDialog : BaseBottomSheetFragment() {

    var draggable: Boolean = true

    /** The sheet's behavior, once the dialog shows; null before. */
    val bottomSheetBehavior get() = sheetBehavior

    var pendingBehaviorFlag: Boolean? = null

    override fun applyBehavior(animate: Boolean) {
        super.applyBehavior(animate)
        sheetBehavior?.isDraggable = pendingBehaviorFlag ?: draggable
        pendingBehaviorFlag = null
    }
}
