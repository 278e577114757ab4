package views

import android.view.View
import extensions.ViewClickExtensions.setThrottledClickListener

/** Click and size helpers for code that builds views at run time. */
object ViewClickExtensions {
    /** Sets [listener] on [view], dropping a quick repeated tap. */
    @JvmStatic
    fun setOnClick(view: View, tag: String?, listener: View.OnClickListener) = setThrottledClickListener(view, tag, listener)

    /** Measures [view] at its wanted size, so its measured height can be read before layout. */
    @JvmStatic
    fun measure(view: View) = view.measure(
        View.MeasureSpec.makeMeasureSpec(view.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
    )

    @JvmStatic
    fun dpToPx(dp: Int): Int = yd.dpToPx(dp)
}
