package com.cylavel.mfm.security

import agreement.AgreementStatus
import androidx.annotation.Keep

/**
 * A request handed to the security service (or answered in-process): sign the credentials with the
 * server's key, or authenticate remotely with a stored (encrypted) password.
 */
@Keep
sealed class SecurityRequest {

    @Keep
    data class ClientAuthSignatureRequest(
        val data1: String,
        val username: String,
        val password: String,
        val deviceId: String
    ) : SecurityRequest()

    @Keep
    data class RemoteAuthRequest(
        val username: String,
        val password: String,
        val agreementStatus: AgreementStatus,
        val timeStamp: String?
    ) : SecurityRequest()
}
