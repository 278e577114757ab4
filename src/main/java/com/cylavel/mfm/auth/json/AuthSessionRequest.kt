package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/** Base of the requests that continue a sign-in session. */
@Keep
open class AuthSessionRequest {
    var session: String? = null
}
