package result

import network.ApiResult
import network.fold as foldResult

/** The value of a success through [onSuccess], or the error of a failure through [onFailure] (network.fold). */
inline fun <T, E, R> ApiResult<T, E>.fold(onSuccess: (T) -> R, onFailure: (Throwable) -> R): R = foldResult(onSuccess, onFailure)
