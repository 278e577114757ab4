package app.account

import network.ApiResult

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
fun <T> toAccountState(result: ApiResult<T, *>): AccountState<T> = when (result) {
    is ApiResult.Success -> AccountState.Content(result.value)
    else -> AccountState.Failed(ApiResultErrors.errorOf(result))
}
