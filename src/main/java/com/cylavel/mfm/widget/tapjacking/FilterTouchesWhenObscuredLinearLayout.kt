/*
 * LinearLayout that rejects any touch its TouchFilter reports as obscured and otherwise defers to
 * the platform's own security check; returning false stops the event from being dispatched.
 */
package com.cylavel.mfm.widget.tapjacking

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import security.TouchFilter
import app.text.selectObject

class FilterTouchesWhenObscuredLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val touchFilter = TouchFilter(this)

    // Drops the touch when the filter reports it as obscured
    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean = selectObject(
        false,
        super.onFilterTouchEventForSecurity(event),
        touchFilter.isObscuredTouch(event)
    )
}
