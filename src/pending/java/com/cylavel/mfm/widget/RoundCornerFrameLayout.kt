package com.cylavel.mfm.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Px
import c8.g_2
import c8.k_2
import p0.i0_2
import res.StyleableAttrs

class RoundCornerFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    private var backgroundDrawable: g_2

    init {
        val bgColor: ColorStateList?
        val initialInterpolation: Float
        @Px val corner: Int

        // Index 0 is the corner size, 1 the background colour and 2 the interpolation. Missing
        // values fall back to 0.
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.RoundCornerFrameLayout,
            0, 0
        )
            .apply {
                bgColor = getColorStateList(1)
                initialInterpolation = getFloat(2, 0f)
                corner = getDimensionPixelSize(0, 0)
                recycle()
            }

        this.backgroundDrawable =
            g_2(k_2(k_2.a_2(k_2()).apply {
                d(corner.toFloat())
                e(corner.toFloat())
            }))
                .apply { m(bgColor) }
        // This must follow the drawable's creation, since the setter writes to it.
        interpolation = initialInterpolation

        i0_2.d_2.q(this, backgroundDrawable)
    }

    /**
     * No backing field; the value lives in the drawable.
     */
    var interpolation: Float
        get() = backgroundDrawable.b.j
        set(interpolation) = backgroundDrawable.n(interpolation)
}
