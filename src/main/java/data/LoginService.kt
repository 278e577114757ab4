package data

import agreement.AgreementStatus
import com.cylavel.mfm.auth.json.AuthRequest
import com.cylavel.mfm.auth.json.AuthResponse
import com.cylavel.mfm.auth.json.AuthUserInfo
import com.cylavel.mfm.auth.json.ClientAuthRequest
import com.cylavel.mfm.auth.json.PinAuthSessionRequest
import converter.JsonConverterFactory
import location.LocationRepository
import network.ApiResult
import network.BaseApi
import okhttp3.OkHttpClient

/**
 * The sign-in service of the middleware ("v5.0/rest/AuthService/") with what its requests carry
 * besides the user's input: the device [headers] (X-AppVersion, X-DeviceModel..., UserAgent), the
 * FI's [activationId], the [installationId], the push token and the last known location.
 */
class LoginService(
    okHttpClient: OkHttpClient,
    mwBaseUrl: String,
    jsonConverterFactory: JsonConverterFactory,
    val locationRepository: LocationRepository,
    val headers: Map<String, String>,
    val activationId: String?,
    val installationId: String,
    val pushToken: String?
) : BaseApi<LoginApi>(okHttpClient, mwBaseUrl, LoginApi::class.java, jsonConverterFactory, "AuthService") {

    /** Longitude and Latitude headers when a location is known, otherwise none. */
    fun locationHeaders(): Map<String, String> = LinkedHashMap<String, String>().apply {
        locationRepository.locationFlow().value?.let { location ->
            put("Longitude", location.longitude.toString())
            put("Latitude", location.latitude.toString())
        }
    }

    /** Sign-in without the client-auth signature: the credentials as typed, stamped with [time]. */
    suspend fun signIn(
        clientId: String,
        session: String,
        agreementStatus: AgreementStatus,
        time: String
    ): ApiResult<AuthResponse, Exception> = api.signIn(locationHeaders(), ClientAuthRequest().also {
        it.login = clientId
        it.password = session
        it.timeStamp = time
        it.localUserData = AuthUserInfo().also { info -> info.agreementStatus = agreementStatus }
    })

    suspend fun sendPin(request: PinAuthSessionRequest): ApiResult<AuthResponse, Exception> =
        api.sendPin(locationHeaders(), request)

    suspend fun authenticate(request: AuthRequest): ApiResult<AuthResponse, Exception> =
        api.authenticate(locationHeaders(), request)
}
