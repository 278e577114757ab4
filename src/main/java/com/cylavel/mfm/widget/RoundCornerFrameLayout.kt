/*
 * Frame layout whose background is a MaterialShapeDrawable with only its top corners rounded and a
 * fill color taken from styled attributes. The interpolation property passes straight to the
 * drawable, which scales those corners from square at 0 to the full corner size at 1, so callers
 * can animate the rounding.
 */
package com.cylavel.mfm.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Px
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import res.StyleableAttrs

class RoundCornerFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    private var backgroundDrawable: MaterialShapeDrawable

    init {
        val bgColor: ColorStateList?
        val initialInterpolation: Float
        @Px val corner: Int

        context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.RoundCornerFrameLayout,
            0, 0
        )
            .apply {
                // Missing attributes give a null fill, an interpolation of 0, so corners start
                // square, and a corner size of 0.
                bgColor = getColorStateList(1)
                initialInterpolation = getFloat(2, 0f)
                corner = getDimensionPixelSize(0, 0)
                recycle()
            }

        this.backgroundDrawable =
            MaterialShapeDrawable(ShapeAppearanceModel.Builder(ShapeAppearanceModel()).apply {
                setTopLeftCornerSize(corner.toFloat())
                setTopRightCornerSize(corner.toFloat())
            }.build())
                .apply { setFillColor(bgColor) }
        backgroundDrawable.interpolation = initialInterpolation

        ViewCompat.setBackground(this, backgroundDrawable)
    }

    var interpolation: Float
        get() = backgroundDrawable.interpolation
        set(interpolation) = backgroundDrawable.setInterpolation(interpolation)
}
