/*
 * Auth session request that carries the chosen OTP channel id, which stays null until it is set.
 */
package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

@Keep
class SelectOtpChannelRequest : AuthSessionRequest() {

    var channelId: String? = null
}
