/*
 * Continues a sign-in session by sending a PIN along with the inherited session.
 */
package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

@Keep
class PinAuthSessionRequest : AuthSessionRequest() {
    var pin: String? = null
}
