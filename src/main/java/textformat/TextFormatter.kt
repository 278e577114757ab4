package textformat

import app.text.FormatUtilsKt

/** Texts shown in views. */
object TextFormatter {
    /** [text] with its HTML markup applied, as the app's messages are written. */
    fun format(text: String): CharSequence = FormatUtilsKt.toSpanned(text)
}
