package app.state

/**
 * The state of one account data request: [Loaded] while it runs (its value, if any, is what was
 * there before), [Content] with the answer, [Failed] with the error.
 */
sealed class AccountState<out T> {
    class Loaded<out T>(val value: T?) : AccountState<T>()
    class Content<out T>(val value: T) : AccountState<T>()
    class Failed(val e: Throwable) : AccountState<Nothing>()
}
