/*
 * Locks the given views, plays one MotionLayout transition to its end and, once it completes,
 * unlocks them and calls back.
 */
package util

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

/** Runs one MotionLayout transition with the given views disabled until it ends. */
object Transitions {
    @JvmStatic
    fun play(layout: MotionLayout, touchableViews: MutableList<View>, transitionId: Int, onEnd: () -> Unit) {
        touchableViews.forEach { it.isEnabled = false }
        // Replaces any listener already set on the layout; only completion matters here.
        layout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Detaching first means a later transition on the same layout won't re-enable the
                // views or repeat onEnd.
                layout.setTransitionListener(null)
                touchableViews.forEach { it.isEnabled = true }
                onEnd()
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })
        layout.setTransition(transitionId)
        layout.transitionToEnd()
    }
}
