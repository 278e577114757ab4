package util

import android.text.Spanned
import android.view.View
import app.text.FormatUtilsKt
import app.text.TemplateFormatKt

/** The HTML text as styled text. */
fun String.toSpanned(): Spanned = FormatUtilsKt.toSpanned(this)

/** The template with each `${key}` of [values] filled in. */
fun String.bindFormat(values: Map<String, Any?>): String = TemplateFormatKt.format(this, values)

/** Shows or hides views with a short fade. */
object VisibilityAnimator {
    private const val FADE_MS = 150L

    fun View.setVisibleAnimated(visible: Boolean) {
        animate().cancel()
        if (visible == (visibility == View.VISIBLE)) {
            if (visible) alpha = 1f
            return
        }
        if (visible) {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(FADE_MS)
        } else {
            animate().alpha(0f).setDuration(FADE_MS).withEndAction { visibility = View.GONE }
        }
    }
}

/** The file's bytes as Base64 text (an image to send); none for no file. */
fun java.io.File?.encodeImage(): String = this?.let { encoding.FileEncoder.encode(it) }.orEmpty()
