package accessibility

import android.view.View
import androidx.core.view.ViewCompat

/** Accessibility settings of views. */
object ViewAccessibility {
    /** Marks [view] as a heading (or not) for screen readers. */
    @JvmStatic
    fun setHeading(view: View, heading: Boolean) = ViewCompat.setAccessibilityHeading(view, heading)
}
