package app.accessibility

/**
 * What a screen reader says for [text] on a row; the first two texts and the flags are the row's
 * spoken context, kept for the wording of the description.
 */
class AccessibilityDescription(
    val first: String,
    val second: String,
    val text: String,
    val isLabel: Boolean,
    val isHeading: Boolean,
    val isValue: Boolean,
) {
    companion object {
        @JvmStatic
        fun describe(description: AccessibilityDescription): String = description.text
    }
}
