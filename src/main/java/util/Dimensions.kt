package util

import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

/** Size helpers for views laid out in code. */
object Dimensions {
    /** A measure spec that lets a view take its natural size. */
    @JvmField
    val UNSPECIFIED_SPEC: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
