package ui

import android.view.View
import yd.dpToPx

/** This many dp in pixels. */
fun Int.toPx(): Int = dpToPx(this)

/** Sets the paddings given, keeping the others. */
fun View.setPaddingWithMask(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPadding(left, top, right, bottom)
