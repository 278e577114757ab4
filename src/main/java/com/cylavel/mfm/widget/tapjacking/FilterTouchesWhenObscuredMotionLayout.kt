/*
 * MotionLayout that rejects any touch its TouchFilter reports as obscured and otherwise uses the
 * platform's own security check, whose false result stops dispatch.
 */
package com.cylavel.mfm.widget.tapjacking

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import security.TouchFilter
import app.text.selectObject
import androidx.constraintlayout.motion.widget.MotionLayout

class FilterTouchesWhenObscuredMotionLayout(context: Context, attrs: AttributeSet) :
    MotionLayout(context, attrs) {

    /**
     * Public, so code outside the layout can reach the same filter instance.
     */
    val obscuredTouchesFilter = TouchFilter(this)

    // Drops the touch when the filter reports it as obscured
    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean = selectObject(
        false,
        super.onFilterTouchEventForSecurity(event),
        obscuredTouchesFilter.isObscuredTouch(event)
    )
}
