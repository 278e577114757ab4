package strings

import android.content.Context
import app.text.TemplateFormatKt

/** The string [resId] with its "${name}" placeholders filled from [parameters]. */
fun Context.getStringWithParameters(resId: Int, parameters: Map<String, Any?>): String =
    TemplateFormatKt.formatResource(this, resId, parameters)
