package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/**
 * The secure sign-in request: the encrypted login and password, the client's public point (data2),
 * the signature (data3) and the salt tag, all from ClientAuthCrypto.
 */
@Keep
class ClientAuthRequest : AuthSessionRequest() {
    var login: String? = null
    var password: String? = null
    var data2: String? = null
    var data3: String? = null
    var tag: String? = null
    var localUserData: AuthUserInfo? = null

    /** The server time a plain (unsigned) sign-in is stamped with. */
    var timeStamp: String? = null
}
