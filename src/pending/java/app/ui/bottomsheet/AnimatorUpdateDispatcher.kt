/*
 * Animator update listener whose behaviour is chosen by kind. Kind 0 treats target as a
 * SheetFadeTarget and turns the animated Float fraction into an alpha from 0 to 255. Any other
 * kind treats target as a SheetFragment and applies the animated Int to both horizontal margins of
 * the header divider. The target must match the kind, or the cast fails.
 */
package app.ui.bottomsheet

import android.animation.ValueAnimator
import android.view.View
import app.sheet.SheetFragment
import app.ui.extensions.setMargins

class AnimatorUpdateDispatcher(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // Fades the target with the animated fraction
            0 -> {
                val target = target as SheetFadeTarget
                val floatValue = animation.animatedValue as Float
                // For example, a fraction of 0.5 gives (255 * 0.5).toInt() = 127, since the
                // fractional part is dropped.
                target.view.alpha = (255.0f * floatValue).toInt()
                target.fraction = floatValue
            }
            // Moves the header divider's horizontal margins with the animated value
            else -> {
                val targetFragment = target as SheetFragment
                if (targetFragment.headerStatusViewBinding.bottomSheetHeaderDivider != null) {
                    val divider: View = targetFragment.headerStatusViewBinding.bottomSheetHeaderDivider
                    val value = animation.animatedValue as Int
                    val animatedValue = animation.animatedValue

                    val intValue = animatedValue as Int
                    divider.setMargins(left = value, right = intValue)
                }
            }
        }
    }
}
