package app.text

/** Picks values (FormatUtilsKt). */
object FormatUtils {
    /** [first] when [useFirst], else [second]. */
    fun <T> pick(first: T, second: T, useFirst: Boolean): T = FormatUtilsKt.selectObject(first, second, useFirst)
}
