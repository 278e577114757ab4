package app.account

import network.ApiResult
import network.fold

/**
 * State of a middleware request and its answer: [Error] before any request, [Loaded] while one
 * runs (with no value), [Content] with the answer, [Failed] with the error it ended in.
 */
sealed class AccountState<T> {
    class Error<T> : AccountState<T>()
    data class Loaded<T>(val value: T?) : AccountState<T>()
    data class Content<T>(val value: T) : AccountState<T>()
    data class Failed<T>(val e: Throwable) : AccountState<T>()
}

/**
 * The state a finished request ends in: its answer, or the error.
 */
fun <T> toAccountState(result: ApiResult<T, Exception>): AccountState<T> =
    result.fold({ AccountState.Content(it) }, { AccountState.Failed(it) })
