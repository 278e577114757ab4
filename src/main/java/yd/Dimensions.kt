package yd

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp to pixels at the screen's density. */
fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
