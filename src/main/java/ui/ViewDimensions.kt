package ui

import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

/** This many dp in pixels on the device's screen. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** Sets the sides of the padding that are given and keeps the others. */
fun View.setPaddingWithMask(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPadding(left, top, right, bottom)
