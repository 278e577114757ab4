package com.cylavel.mfm.auth.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

/**
 * The middleware's answer to a sign-in call. A finished sign-in carries the tokens and member
 * accounts; an unfinished one names the next step in its event type (MwEvent.type) with the session
 * it continues (data1 = the server's EC public key for a secure sign-in, channels for an OTP
 * choice...).
 */
@Keep
open class AuthResponse : MwResponse() {
    @JvmField var accessToken: String? = null
    @JvmField var refreshToken: String? = null
    @JvmField var expiresIn: Long = 0
    @JvmField var deepTargetId: String? = null
    @JvmField var webAccessToken: String? = null
    @JvmField var webSessionId: String? = null
    @JvmField var memberAccounts: List<MemberAccount>? = null

    @JvmField var session: String? = null
    @JvmField var data1: String? = null
    @JvmField var agreementSettings: AgreementSettings? = null
    @JvmField var otpChannels: List<OtpChannel>? = null
}
