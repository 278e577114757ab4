package network

import java.io.IOException

/**
 * The outcome of one middleware or IWS call, as the app's Retrofit interfaces return it
 * (`suspend fun x(): ApiResult<T, Exception>`): the call adapters in network.ApiResultCallAdapterFactory
 * and adapters.KotlinCallAdapterFactory turn every answer into one of these instead of throwing.
 *
 * - [Success]: a 2xx answer with its converted body ([value], also read as [data]).
 * - [Failure]: any other outcome, with its [error]. The adapters produce its three kinds:
 *   [HttpError] (a non-2xx answer), [IOError] (the call failed on the network) and [Unknown]
 *   (anything else, e.g. a body that could not be converted). Code that builds a result itself may
 *   create a plain Failure.
 */
sealed class ApiResult<out T, out E> {

    class Success<out T>(val value: T) : ApiResult<T, Nothing>() {
        /** The same body as [value]. */
        val data: T get() = value

        override fun equals(other: Any?): Boolean = other is Success<*> && other.value == value
        override fun hashCode(): Int = value?.hashCode() ?: 0
        override fun toString(): String = "Success(value=$value)"
    }

    open class Failure<out E>(val error: E) : ApiResult<Nothing, E>() {
        /** The same error as [error]. */
        val e: E get() = error

        override fun toString(): String = "${javaClass.simpleName}(error=$error)"
    }

    /** The server answered with a non-2xx [code]; [body] is the answer's text, if any. */
    class HttpError(val code: Int, val body: String?) :
        Failure<Exception>(IOException("HTTP $code")) {
        override fun toString(): String = "HttpError(code=$code)"
    }

    /** The call failed on the network (no connection, timeout, refused...). */
    class IOError(error: IOException) : Failure<IOException>(error)

    /** Any other failure of the call, e.g. a body that could not be converted. */
    class Unknown(error: Exception) : Failure<Exception>(error)
}

/**
 * The value of a success through [onSuccess], or the error of any failure through [onFailure]
 * (an error that is not a Throwable is wrapped in an Exception carrying its text).
 */
inline fun <T, E, R> ApiResult<T, E>.fold(onSuccess: (T) -> R, onFailure: (Throwable) -> R): R =
    when (this) {
        is ApiResult.Success -> onSuccess(value)
        is ApiResult.Failure -> onFailure(error as? Throwable ?: Exception(error.toString()))
    }

/**
 * Runs [onOk] with the value of a success, or [onErr] with the error of a failure.
 */
inline fun <T, E> ApiResult<T, E>.handleResult(onOk: (T) -> Unit, onErr: (E) -> Unit) {
    when (this) {
        is ApiResult.Success -> onOk(value)
        is ApiResult.Failure -> onErr(error)
    }
}
