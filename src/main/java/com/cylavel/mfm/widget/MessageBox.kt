package com.cylavel.mfm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A message in a tinted box, its background and text colour given by the style [styleRes] (MessageBox_*). */
class MessageBox(context: Context, attrs: AttributeSet?, defStyle: Int, styleRes: Int) :
    TextView(context, attrs, defStyle, styleRes) {
    init {
        val padding = yd.dpToPx(12)
        setPadding(padding, padding, padding, padding)
    }
}
