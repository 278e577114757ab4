/*
 * Declares the Retrofit endpoints of the middleware's video chat service: starting a call by
 * session, skill or specialist, cancelling a call, rating it, and reading the call history and the
 * service settings. Every method is a suspend fun that issues a POST, sends its arguments object
 * as the request body where it takes one, and is typed to return an ApiResult of the parsed answer
 * with an Exception on the error side.
 */
package api

import com.cylavel.mfm.video_chat.json.CallBySessionArgs
import com.cylavel.mfm.video_chat.json.CallBySkillArgs
import com.cylavel.mfm.video_chat.json.CallBySpecialistArgs
import com.cylavel.mfm.video_chat.json.CallResponseApiModel
import com.cylavel.mfm.video_chat.json.CallsResponseApiModel
import com.cylavel.mfm.video_chat.json.CancelCallArgs
import com.cylavel.mfm.video_chat.json.RateCallArgs
import com.cylavel.mfm.video_chat.json.SettingsResponseApiModel
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The middleware's video chat service. Paths resolve against the service's base URL.
 */
interface VideoChatApi {

    @POST("CallBySession")
    suspend fun callBySession(@Body args: CallBySessionArgs): ApiResult<CallResponseApiModel, Exception>

    @POST("CallBySkill")
    suspend fun callBySkill(@Body args: CallBySkillArgs): ApiResult<CallResponseApiModel, Exception>

    @POST("CallBySpecialist")
    suspend fun callBySpecialist(@Body args: CallBySpecialistArgs): ApiResult<CallResponseApiModel, Exception>

    /**
     * Both cancel endpoints take the same CancelCallArgs and carry no answer body, only success as
     * Unit or an Exception.
     */
    @POST("CancelCall")
    suspend fun cancelCall(@Body args: CancelCallArgs): ApiResult<Unit, Exception>

    @POST("CancelCallWithTask")
    suspend fun cancelCallWithTask(@Body args: CancelCallArgs): ApiResult<Unit, Exception>

    /**
     * Posts with no request body, as GetSettings below does.
     */
    @POST("GetCallsHistory")
    suspend fun getCallsHistory(): ApiResult<CallsResponseApiModel, Exception>

    @POST("RateCall")
    suspend fun rateCall(@Body args: RateCallArgs): ApiResult<Unit, Exception>

    @POST("GetSettings")
    suspend fun getSettings(): ApiResult<SettingsResponseApiModel, Exception>
}
