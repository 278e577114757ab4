package extensions

import android.os.SystemClock
import android.view.View

/** Click listeners that ignore a second tap within [THROTTLE_MS] of the first. */
object ViewClickExtensions {
    const val THROTTLE_MS = 600L

    /** Sets [listener] on [view], dropping repeated taps; [tag] names the click for logs. */
    @JvmStatic
    fun setThrottledClickListener(view: View, tag: String?, listener: View.OnClickListener) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= THROTTLE_MS) {
                lastClick = now
                listener.onClick(it)
            }
        }
    }
}
