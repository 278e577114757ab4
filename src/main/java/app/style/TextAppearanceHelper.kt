package app.style

import android.graphics.Typeface
import android.widget.TextView

/** Keeps a text's weight after its appearance changes. */
object TextAppearanceHelper {
    /** The typeface made for each typeface style (bold, italic...). */
    @JvmField
    val styles = HashMap<Int, Typeface>()

    /** Gives [textView] the typeface of its appearance's style, made once per style. */
    @JvmStatic
    fun applyStyle(textView: TextView) {
        val style = textView.typeface?.style ?: Typeface.NORMAL
        textView.typeface = styles.getOrPut(style) { Typeface.create(textView.typeface, style) }
    }
}
