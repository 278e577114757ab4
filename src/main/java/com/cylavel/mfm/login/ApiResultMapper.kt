package com.cylavel.mfm.login

import com.cylavel.mfm.MwResponse
import com.cylavel.mfm.auth.json.AuthResponse
import javax.net.ssl.SSLException
import network.ApiResult

/**
 * Turns the middleware's answer to a sign-in call into an AuthMwResponse: a finished call, the
 * next step the server asks for (named by the response's event type), or the failure the wizard
 * turns into its message.
 */
object ApiResultMapper {

    @JvmStatic
    fun <T : MwResponse> toAuthMwResponse(result: ApiResult<T, Exception>): AuthMwResponse<T> =
        when (result) {
            is ApiResult.Success -> fromMwResponse(result.data)
            // The server's TLS was refused (its certificate or handshake): a secure connection error.
            is ApiResult.IOError if result.error is SSLException -> AuthMwResponse.CertPinningFailed
            else -> AuthMwResponse.TryBackShortly
        }

    /**
     * As [toAuthMwResponse], for a sign-in with the stored refresh token: a rejected token means
     * the session has expired, not that the user typed a wrong password.
     */
    @JvmStatic
    fun <T : MwResponse> toAuthMwResponseRefresh(result: ApiResult<T, Exception>): AuthMwResponse<T> =
        when (val response = toAuthMwResponse(result)) {
            is AuthMwResponse.InvalidLogin -> AuthMwResponse.SessionExpired
            else -> response
        }

    @Suppress("UNCHECKED_CAST")
    private fun <T : MwResponse> fromMwResponse(data: T): AuthMwResponse<T> {
        val error = data.error
        if (error != null || !data.success) {
            val message = data.errorMessage() ?: data.message ?: ""
            return when (error?.type) {
                MwResponse.MwErrorType.AuthenticationError,
                MwResponse.MwErrorType.CONVERTED_USER_AUTHENTICATION_ERROR -> AuthMwResponse.InvalidLogin
                MwResponse.MwErrorType.USER_LOCKOUT_ERROR -> UserLockout(message)
                MwResponse.MwErrorType.OTP_VALIDATION_ERROR -> OtpValidationError(message)
                MwResponse.MwErrorType.OTP_CHANNELS_NOT_FOUND_ERROR -> OtpChannelsNotFound
                MwResponse.MwErrorType.FORCE_PASSWORD_RESET_ERROR -> ForcePasswordChange(message)
                MwResponse.MwErrorType.SESSION_NOT_FOUND_ERROR,
                MwResponse.MwErrorType.WIZARD_STEPHASH_MISMATCH_ERROR -> AuthMwResponse.SessionExpired
                MwResponse.MwErrorType.MAINTENANCE_MODE_ERROR,
                MwResponse.MwErrorType.NIGHT_MODE_ERROR,
                MwResponse.MwErrorType.OutageError -> AuthMwResponse.TryBackShortly
                else -> AuthMwResponse.ClientError(message)
            } as AuthMwResponse<T>
        }
        if (data is AuthResponse) {
            val session = data.session.orEmpty()
            val step: AuthMwResponse<AuthResponse>? = when (data.event?.type) {
                "CredentialsRequired" -> CredentialsRequired(session, data.data1.orEmpty())
                "AgreementRequired" -> data.agreementSettings?.let { AgreementRequired(session, it) }
                "OneTimePinRequired" -> OneTimePinRequired(session, data.message.orEmpty())
                "OtpChannelSelection" -> OtpChannelSelection(session, data.otpChannels.orEmpty())
                "ForcePasswordChange" -> ForcePasswordChange(data.message.orEmpty())
                else -> null
            }
            if (step != null) return step as AuthMwResponse<T>
        }
        return AuthMwResponse.Success(data)
    }
}
