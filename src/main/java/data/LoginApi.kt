/*
 * Declares the Retrofit POST endpoints of the sign-in flow. LoginService builds the client through
 * BaseApi and calls signIn, sendPin and authenticate, passing its locationHeaders() as the header
 * map. Each method suspends and takes a JSON body that JsonConverterFactory serializes with the
 * app's Jackson mapper.
 */
package data

import com.cylavel.mfm.auth.json.AgreementAuthSessionRequest
import com.cylavel.mfm.auth.json.AuthRequest
import com.cylavel.mfm.auth.json.AuthResponse
import com.cylavel.mfm.auth.json.ClientAuthRequest
import com.cylavel.mfm.auth.json.PinAuthSessionRequest
import com.cylavel.mfm.auth.json.SelectOtpChannelRequest
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The middleware's sign-in calls, under "v5.0/rest/AuthService/". Every call answers with an
 * AuthResponse: either the finished sign-in or the next step the user must take.
 */
interface LoginApi {
    /**
     * LoginService.signIn fills this body with the login, password, time stamp and agreement
     * status. Its header map holds only Longitude and Latitude, so it is empty when no location is
     * known.
     */
    @POST("SignIn")
    suspend fun signIn(@HeaderMap headers: Map<String, String>, @Body body: ClientAuthRequest): ApiResult<AuthResponse, Exception>

    @POST("SecureSignIn")
    suspend fun secureSignIn(@HeaderMap headers: Map<String, String>, @Body body: ClientAuthRequest): ApiResult<AuthResponse, Exception>

    @POST("Agreement")
    suspend fun sendAgreement(@HeaderMap headers: Map<String, String>, @Body body: AgreementAuthSessionRequest): ApiResult<AuthResponse, Exception>

    @POST("OtpChannel")
    suspend fun sendOtpChannel(@HeaderMap headers: Map<String, String>, @Body body: SelectOtpChannelRequest): ApiResult<AuthResponse, Exception>

    @POST("Pin")
    suspend fun sendPin(@HeaderMap headers: Map<String, String>, @Body body: PinAuthSessionRequest): ApiResult<AuthResponse, Exception>

    /**
     * The body is the kind of AuthRequest that AuthRequestBuilder produces, with its device
     * details copied from the request headers.
     */
    @POST("Authenticate")
    suspend fun authenticate(@HeaderMap headers: Map<String, String>, @Body body: AuthRequest): ApiResult<AuthResponse, Exception>
}
