package adapters

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import network.ApiResult
import network.ApiResultCall
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Call adapter for Retrofit interface methods that are not suspend funs and return
 * `ApiResult<T, E>` directly: the call runs on the calling thread and its answer comes back as an
 * ApiResult, never as an exception. (Suspend funs are served by network.ApiResultCallAdapterFactory.)
 */
class KotlinCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != ApiResult::class.java || returnType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, returnType)
        return Adapter<Any>(bodyType)
    }

    private class Adapter<T>(private val bodyType: Type) : CallAdapter<T, ApiResult<T, Exception>> {
        override fun responseType(): Type = bodyType
        override fun adapt(call: Call<T>): ApiResult<T, Exception> = ApiResultCall(call, bodyType).executeForResult()
    }
}
