package videochat

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fragments.BaseFragment

/**
 * Base of the pages shown over a video call. Such a page may be laid out as a bottom sheet (its
 * view the child of a CoordinatorLayout); whether the member may drag it away is set with
 * [setDraggable] before the sheet is set up.
 */
abstract class VideoChatBaseFragment : BaseFragment(0) {
    private var draggable = true

    /** Sets the page up as a bottom sheet when [bottomSheetState] is set. */
    abstract fun applyBottomSheetState(bottomSheetState: Boolean)

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    /** Opens the sheet [behavior] of [view] fully, draggable as set. */
    fun setupBottomSheet(view: View, behavior: BottomSheetBehavior<View>) {
        behavior.isDraggable = draggable
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
