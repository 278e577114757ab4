/*
 * Applies one of three per-frame effects from a ValueAnimator, chosen by kind: 0 scales a
 * PinView's text size and alpha, 1 scales a NotificationCard's content view, and any other value
 * sets a View's height.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import com.chaos.pinview.PinView
import notifications.NotificationCard

class PinViewAnimationListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animation: ValueAnimator) {
		// The target type and the animator's value type must match kind, or the casts throw
		// ClassCastException.
		when (kind) {
			0 -> {
				val pinView = target as PinView
				val progress = animation.animatedValue as Float
				val paint = pinView.H!!
				paint.textSize = pinView.textSize * progress
				// A progress of 0.5 gives an alpha of 127, since toInt truncates 127.5.
				paint.alpha = (255 * progress).toInt()
				pinView.postInvalidate()
			}

			1 -> {
				val card = target as NotificationCard
				val progress = animation.animatedValue as Float
				card.contentView.run {
					scaleX = progress
					scaleY = progress
				}
			}

			else -> {
				val view = target as View
				view.layoutParams.height = animation.animatedValue as Int
				view.requestLayout()
			}
		}
	}
}
