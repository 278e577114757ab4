package events

/**
 * A value to be acted on once, such as a navigation request carried by a StateFlow or LiveData:
 * [consume] hands the content out the first time and null afterwards, while [content] can always
 * be read.
 */
open class Event<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun consume(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /** The same as [consume]. */
    fun getContentIfNotHandled(): T? = consume()

    /** The same as [consume]. */
    @get:JvmName("contentIfNotHandled")
    val contentIfNotHandled: T? get() = consume()
}
