/*
 * Sealed result type for security operations: a wrapped remote auth response, encrypted
 * client-auth signature fields, or an error message.
 */
package com.cylavel.mfm.security

import androidx.annotation.Keep
import com.cylavel.mfm.auth.json.AuthResponse
import com.cylavel.mfm.login.AuthMwResponse

@Keep
sealed class SecurityResponse {

    @Keep
    data class RemoteAuthResponse(
        val authResponse: AuthMwResponse<AuthResponse>
    ) : SecurityResponse()

    /**
     * Built by buildClientAuthSignature: username and password are Base64 AES ciphertexts, data2
     * the local EC point, data3 the HMAC, tag the salt UUID.
     */
    @Keep
    data class ClientAuthSignatureResponse(
        val username: String,
        val password: String,
        val data2: String,
        val data3: String,
        val tag: String
    ) : SecurityResponse()

    @Keep
    data class ErrorResponse(val error: String) : SecurityResponse()
}
