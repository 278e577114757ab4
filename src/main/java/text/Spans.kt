package text

import android.text.Spanned
import app.text.FormatUtilsKt

/** This HTML text as styled text (see FormatUtilsKt.toSpanned). */
fun String.toSpanned(): Spanned = FormatUtilsKt.toSpanned(this)
