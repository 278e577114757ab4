package network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Call adapter for the suspend funs of the app's Retrofit interfaces that return
 * `ApiResult<T, E>`: Retrofit asks a suspend fun's adapter for `Call<ApiResult<T, E>>`, and this one
 * wraps the call of T in an [ApiResultCall], whose answer is always an ApiResult.
 */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != ApiResult::class.java || callType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, callType)
        return Adapter<Any>(bodyType)
    }

    private class Adapter<T>(private val bodyType: Type) : CallAdapter<T, Call<ApiResult<T, Exception>>> {
        override fun responseType(): Type = bodyType
        override fun adapt(call: Call<T>): Call<ApiResult<T, Exception>> = ApiResultCall(call, bodyType)
    }
}
