package util

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

/**
 * Pads [root] by the navigation bar and the keyboard (whichever is taller) at the bottom, for a
 * window drawn edge to edge; the status bar is left to the layout's own top margin.
 */
class InsetsPaddingListener(private val root: View) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val compat = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
        val bars = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
        val ime = compat.getInsets(WindowInsetsCompat.Type.ime())
        root.setPadding(bars.left, root.paddingTop, bars.right, maxOf(bars.bottom, ime.bottom))
        return insets
    }
}
