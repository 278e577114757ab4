package app.format

/** Turns a value into another with the help of a context value (e.g. resources). */
fun interface ValueFormatter<A, B, R> {
    fun apply(context: A, value: B): R
}
