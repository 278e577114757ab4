package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/**
 * An authentication request: a refresh-token sign-in (scope WIDGET) or the start of a secure OFX
 * sign-in session (scope OFX, stamped with the server time).
 */
@Keep
class AuthRequest {
    var activationId: String? = null
    var scope: AuthScope? = null
    var device: AuthDeviceInfo? = null
    var refreshToken: String? = null
    var session: String? = null

    @Keep
    enum class AuthScope {
        WIDGET,
        OFX
    }
}
