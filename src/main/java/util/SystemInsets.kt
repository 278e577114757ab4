package util

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The system bars' sizes on an activity's window. */
object SystemInsets {
    /**
     * The status bar's height: from the window's current insets once they are known, otherwise
     * the platform's status_bar_height dimension.
     */
    @JvmStatic
    fun statusBarHeight(activity: Activity): Int {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())
        if (insets != null && insets.top > 0) return insets.top
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
