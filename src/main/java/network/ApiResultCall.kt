package network

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit call whose answer is always an [ApiResult]: it never fails, so the suspend funs of the
 * app's Retrofit interfaces return a failure value instead of throwing.
 *
 * [bodyType] is the T of ApiResult<T, E>: a 2xx answer without a body is a Success only for Unit.
 */
class ApiResultCall<T>(
    private val delegate: Call<T>,
    private val bodyType: Type,
) : Call<ApiResult<T, Exception>> {

    override fun enqueue(callback: Callback<ApiResult<T, Exception>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ApiResultCall, Response.success(toResult(response, bodyType)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@ApiResultCall, Response.success(toFailure(t)))
            }
        })
    }

    override fun execute(): Response<ApiResult<T, Exception>> = Response.success(executeForResult())

    /** Runs the call on this thread and returns its result. */
    fun executeForResult(): ApiResult<T, Exception> =
        try {
            toResult(delegate.execute(), bodyType)
        } catch (t: Throwable) {
            toFailure(t)
        }

    override fun clone(): Call<ApiResult<T, Exception>> = ApiResultCall(delegate.clone(), bodyType)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> toResult(response: Response<T>, bodyType: Type): ApiResult<T, Exception> {
            if (!response.isSuccessful) {
                val text = try {
                    response.errorBody()?.string()
                } catch (e: IOException) {
                    null
                }
                return ApiResult.HttpError(response.code(), text)
            }
            val body = response.body()
            return when {
                body != null -> ApiResult.Success(body)
                bodyType == Unit::class.java -> ApiResult.Success(Unit as T)
                else -> ApiResult.Unknown(IllegalStateException("Empty body in answer ${response.code()}"))
            }
        }

        fun toFailure(t: Throwable): ApiResult<Nothing, Exception> = when (t) {
            is IOException -> ApiResult.IOError(t)
            is Exception -> ApiResult.Unknown(t)
            else -> ApiResult.Unknown(RuntimeException(t))
        }
    }
}
