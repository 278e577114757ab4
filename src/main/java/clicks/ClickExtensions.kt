package clicks

import android.view.View
import extensions.ViewClickExtensions

/** The click listeners of the transfer form. */
object ClickExtensions {
    /** Sets [listener] on [view], a quick repeated tap counting once; [tag] names the click. */
    @JvmStatic
    fun setOnClick(view: View, tag: String?, listener: View.OnClickListener) =
        ViewClickExtensions.setThrottledClickListener(view, tag, listener)
}
