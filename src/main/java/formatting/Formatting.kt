package formatting

import android.text.Spanned
import app.text.FormatUtilsKt

/** The string read as HTML (links, bold) for a TextView. */
fun String.toSpanned(): Spanned = FormatUtilsKt.toSpanned(this)
