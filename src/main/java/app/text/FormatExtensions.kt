package app.text

import java.time.LocalDateTime

/** Kotlin forms of the Java helpers in FormatUtilsKt and TemplateFormatKt. */
fun LocalDateTime.formatDate(): String = FormatUtilsKt.formatDate(this)

fun <T> selectObject(first: T, second: T, useFirst: Boolean): T = FormatUtilsKt.selectObject(first, second, useFirst)

/** This text with its "${key}" placeholder filled with [value]. */
fun CharSequence.formatSingle(key: String, value: Any?): String = TemplateFormatKt.formatSingle(this, key, value)

/** The string resource [resourceId] with its "${key}" placeholders filled from [args]. */
fun formatResource(context: android.content.Context, resourceId: Int, args: Map<String, Any?>): String =
    TemplateFormatKt.formatResource(context, resourceId, args)
