/*
 * Signed authentication response. Only tenant, device, user, request token and auth result enter
 * the signed text; correlationId, latitude and longitude travel in the payload but are not covered
 * by the signature.
 */
package com.cylavel.mfm.bam.api.data

import androidx.annotation.Keep

@Keep
class UserAuthRequest(
        tenantId: String,
        userId: String,
        deviceId: String,
        authResult: String,
        requestToken: String,
        correlationId: String,
        latitude: String,
        longitude: String,
        nonce: String
) : SignedRequest(
        userId = userId,
        nonce = nonce,
        payload = PayloadData(
                tenantId = tenantId,
                userId = userId,
                authResult = authResult,
                requestToken = requestToken,
                deviceId = deviceId,
                correlationId = correlationId,
                latitude = latitude,
                longitude = longitude
        )
) {

    /**
     * authResult is a free String, not the AuthResut enum, so its exact text is what gets signed.
     */
    @Keep
    class PayloadData(tenantId: String,
                      userId: String,
                      val authResult: String,
                      val requestToken: String,
                      val deviceId: String,
                      val correlationId: String,
                      val latitude: String,
                      val longitude: String,
    ) : SignedRequest.PayloadData(tenantId = tenantId, userId = userId) {
        /**
         * For example, "t1", "d2", "u3", token "r9" and result "Success" sign
         * "t1_d2_u3_r9_Success".
         */
        override fun toSign(): String = "${tenantId}_${deviceId}_${userId}_${requestToken}_$authResult"
    }
}
