/*
 * Wraps the login service calls of the sign-in flow, including insecure and secure sign-in,
 * agreement, PIN, OTP channel, refresh-token and secure-session requests, and maps each ApiResult
 * into an AuthMwResponse through ApiResultMapper. Server time is fetched once, and only the boot
 * instant derived from it is cached in serverTime. Later reads add the elapsed realtime back to
 * that instant, so no further request is needed. insecureSignIn and startSecureSignInSession
 * depend on that time and return TryBackShortly when it can't be obtained. Several requests attach
 * the current location as Longitude and Latitude headers when one is known.
 */
package com.cylavel.mfm.login

import agreement.AgreementStatus
import android.os.Build
import android.os.SystemClock
import network.ApiResult
import com.cylavel.mfm.auth.json.AgreementAuthSessionRequest
import com.cylavel.mfm.auth.json.AuthDeviceInfo
import com.cylavel.mfm.auth.json.AuthRequest
import com.cylavel.mfm.auth.json.AuthResponse
import com.cylavel.mfm.auth.json.AuthUserInfo
import com.cylavel.mfm.auth.json.ClientAuthRequest
import com.cylavel.mfm.auth.json.OtpChannel
import com.cylavel.mfm.auth.json.PinAuthSessionRequest
import com.cylavel.mfm.auth.json.SelectOtpChannelRequest
import com.cylavel.mfm.security.SecurityResponse
import data.AuthRequestBuilder
import data.LoginService
import kotlinx.coroutines.flow.MutableStateFlow
import network.StatusApi
import usersettings.UserSettingsClient
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

class LoginRepository(
    /**
     * Services related to Login.
     */
    private val loginService: LoginService,
    /**
     * Api used to fetch the server time.
     */
    private val timeApi: StatusApi,
    userSettingsClient: UserSettingsClient
) {
    /**
     * Used only below API level R. Parse and format both use this formatter's zone, so the
     * subtraction when caching and the addition when reading apply to the same clock.
     */
    private val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    /**
     * Server time at device boot, derived from the first server time response minus the time elapsed since boot.
     */
    private val serverTime = MutableStateFlow<String?>(null)

    /**
     * Returns the current server time, estimated from the stored server time at boot plus the time elapsed since boot.
     */
    suspend fun getServerTime(): String? {
        // Only fetches while nothing is cached. A failed call or a null utcNow leaves the value
        // null, so the next call tries again.
        if (serverTime.value == null) {
            when (val response = timeApi.api.getServerTime()) {
                is ApiResult.Success -> {
                    response.data.utcNow?.let {
                        // Stores the server time minus the time since boot. For example, if the
                        // server reports T when 60000 ms have elapsed since boot, T minus 60 s is
                        // cached as the boot instant.
                        serverTime.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // LocalDateTime keeps no zone, so the stored value is the server's
                            // wall-clock time shifted back by the elapsed realtime.
                            LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME)
                                .minus(SystemClock.elapsedRealtime(), ChronoUnit.MILLIS).toString()
                        } else {
                            // Does the same shift on epoch millis: parse with the
                            // seconds-precision pattern, subtract elapsedRealtime, then reformat.
                            // Any fraction of a second is dropped.
                            utcFormat.parse(it).let {
                                utcFormat.format(
                                    Calendar.getInstance(TimeZone.getTimeZone("UTC")).also { cal ->
                                        cal.timeInMillis = it.time - SystemClock.elapsedRealtime()
                                    }.time)
                            }
                        }
                    }
                }

                else -> {}
            }
        }
        // Adds the current elapsed realtime to the cached boot instant. Continuing the example, a
        // read 90000 ms after boot returns T plus 30 s.
        return serverTime.value?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME)
                    .plus(SystemClock.elapsedRealtime(), ChronoUnit.MILLIS).toString()
            } else {
                utcFormat.parse(it).let {
                    utcFormat.format(
                        Calendar.getInstance(TimeZone.getTimeZone("UTC")).also { cal ->
                            cal.timeInMillis = it.time + SystemClock.elapsedRealtime()
                        }.time)
                }
            }
        }
    }

    /**
     * Signs in with the client ID and session, stamped with the current server time.
     *
     * @param clientId User's client ID.
     * @param session Session string.
     * @param agreementStatus Current status of agreements.
     * @return Response of the insecure sign-in request, or [AuthMwResponse.TryBackShortly] when the server time is unavailable.
     */
    suspend fun insecureSignIn(
        clientId: String,
        session: String,
        agreementStatus: AgreementStatus
    ): AuthMwResponse<AuthResponse> {
        // A missing server time returns TryBackShortly before any sign-in request is sent.
        val time = getServerTime() ?: return AuthMwResponse.TryBackShortly
        return ApiResultMapper.toAuthMwResponse(
            loginService.signIn(clientId, session, agreementStatus, time))
    }

    /**
     * Sends the signed credentials from the security response along with the caller's session and
     * agreement status. Unlike insecureSignIn, this call needs no server time.
     */
    suspend fun secureSignIn(
        session: String,
        agreementStatus: AgreementStatus,
        response: SecurityResponse.ClientAuthSignatureResponse
    ) = ApiResultMapper.toAuthMwResponse(loginService.api.secureSignIn(
        headers = LinkedHashMap<String, String>().apply {
            // Location headers are added only when the location flow currently holds a value.
            // Otherwise the header map is sent empty.
            loginService.locationRepository.locationFlow().value?.let { location ->
                put("Longitude", location.longitude.toString())
                put("Latitude", location.latitude.toString())
            }
        },
        body = response.run {
            // Username, password, data2, data3 and tag come from the security response. Session
            // and agreement status come from the caller.
            ClientAuthRequest().also {
                it.login = username
                it.password = password
                it.data2 = data2
                it.data3 = data3
                it.tag = tag
                it.session = session
                it.localUserData = AuthUserInfo().also { info ->
                    info.agreementStatus = agreementStatus
                }
            }
        }
    ))

    /**
     * Reports the user's agreement acceptance for the session, with the same optional location
     * headers as the other requests.
     */
    suspend fun sendAgreementStatus(
        session: String,
        acceptance: AgreementStatus
    ) = ApiResultMapper.toAuthMwResponse(loginService.api.sendAgreement(
        headers = LinkedHashMap<String, String>().apply {
            loginService.locationRepository.locationFlow().value?.let { location ->
                put("Longitude", location.longitude.toString())
                put("Latitude", location.latitude.toString())
            }
        },
        body = AgreementAuthSessionRequest().also {
            it.session = session
            it.acceptance = acceptance
        }
    ))

    /**
     * Sends the PIN code for the given session.
     *
     * @param pin PIN code chosen by the user.
     * @return Response of the PIN request.
     */
    suspend fun sendOtp(
        session: String,
        pin: String?
    ) = loginService.sendPin(PinAuthSessionRequest().also {
        // The PIN may be null and is passed on unchanged. This request goes through
        // loginService.sendPin and carries no location headers.
        it.session = session
        it.pin = pin
    }).run { ApiResultMapper.toAuthMwResponse(this) }

    /**
     * Sends the selected OTP channel for the given session.
     *
     * @param channel [OtpChannel] selected OTP channel.
     * @return Response of OTP Channel Selection request.
     */
    suspend fun sendOtpChannel(session: String, channel: OtpChannel): AuthMwResponse<AuthResponse> {
        return ApiResultMapper.toAuthMwResponse(loginService.api.sendOtpChannel(
            headers = LinkedHashMap<String, String>().apply {
                loginService.locationRepository.locationFlow().value?.let { location ->
                    put("Longitude", location.longitude.toString())
                    put("Latitude", location.latitude.toString())
                }
            },
            body = SelectOtpChannelRequest().also {
                // Only the channel's id is sent, not the whole OtpChannel.
                it.channelId = channel.id
                it.session = session
            }
        ))
    }

    /**
     * Builds a WIDGET-scoped auth request from the service's device headers and identifiers plus
     * the refresh token. The result is mapped through toAuthMwResponseRefresh rather than
     * toAuthMwResponse.
     */
    suspend fun signInWithRefreshToken(refreshToken: String) =
        AuthRequest().also {
            it.activationId = loginService.activationId
            it.scope = AuthRequest.AuthScope.WIDGET
            it.device = AuthDeviceInfo().also { info ->
                val headers = loginService.headers
                val installationId = loginService.installationId
                info.platform = "android"
                // Any header missing from the service's map leaves the matching device field null.
                info.appVersion = headers["X-AppVersion"]
                info.installationId = installationId
                // uniqueId reuses the installation id.
                info.uniqueId = installationId
                info.manufacturer = headers["X-DeviceManufacturer"]
                info.make = headers["X-DeviceMake"]
                info.model = headers["X-DeviceModel"]
                info.os = headers["X-DeviceOsName"]
                info.osVersion = headers["X-DeviceOsVersion"]
                info.userAgent = headers["UserAgent"]
                info.pushToken = loginService.pushToken
            }
            it.refreshToken = refreshToken
        }.let {
            loginService.authenticate(it).run { ApiResultMapper.toAuthMwResponseRefresh(this) }
        }

    /**
     * Starts OFX Secure Sign in flow.
     *
     * @return Result of the secure session request, or [AuthMwResponse.TryBackShortly] when the server time is unavailable.
     */
    suspend fun startSecureSignInSession(): AuthMwResponse<AuthResponse> {
        // Uses the same server-time gate as insecureSignIn.
        val time = getServerTime() ?: return AuthMwResponse.TryBackShortly
        return (AuthRequestBuilder(
            scope = com.cylavel.mfm.auth.json.AuthRequest.AuthScope.OFX,
            activationId = loginService.activationId,
            headers = loginService.headers,
            installationId = loginService.installationId,
            pushToken = loginService.pushToken
        ).apply {
            // Runs inside apply, before request is read below, so the built request carries the
            // server time.
            setSession(time)
        }).request.let {
            ApiResultMapper.toAuthMwResponse(loginService.authenticate(it))
        }
    }
}
