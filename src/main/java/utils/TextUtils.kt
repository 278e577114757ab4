package utils

import android.text.Spanned
import android.view.View
import app.text.FormatUtilsKt
import util.VisibilityAnimator.setVisibleAnimated

/** The HTML text as styled text. */
fun String.toSpanned(): Spanned = FormatUtilsKt.toSpanned(this)

/** The amount written as money ("1234.5" as "$1,234.50"). */
fun String.formatMoney(): String = FormatUtilsKt.formatMoney(this)

/** Fades views in and out (util.VisibilityAnimator). */
object ViewFadeAnimator {
    fun show(view: View) = view.setVisibleAnimated(true)

    fun hide(view: View) = view.setVisibleAnimated(false)
}
