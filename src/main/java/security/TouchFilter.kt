package security

import android.view.MotionEvent
import android.view.View

/**
 * Tapjacking protection of [view]: a touch that reached it through a window drawn over the app,
 * wholly or in part, counts as obscured.
 */
class TouchFilter(private val view: View) {
    fun isObscuredTouch(event: MotionEvent): Boolean =
        event.flags and (MotionEvent.FLAG_WINDOW_IS_OBSCURED or MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0
}
