/*
 * Unregistration request whose userId both selects the signing key and appears in the signed
 * payload of tenant, device and user ids.
 */
package com.cylavel.mfm.bam.api.data

import androidx.annotation.Keep

@Keep
class UnregisterDeviceRequest(
        tenantId: String,
        userId: String,
        deviceId: String,
        nonce: String
) : SignedRequest(
        userId = userId,
        nonce = nonce,
        payload = PayloadData(tenantId = tenantId, userId = userId, deviceId = deviceId)
) {
    @Keep
    class PayloadData(
            tenantId: String,
            userId: String,
            val deviceId: String,
    ) : SignedRequest.PayloadData(tenantId = tenantId, userId = userId) {
        /**
         * For example, tenant "t1", device "d2" and user "u3" sign "t1_d2_u3".
         */
        override fun toSign(): String = "${tenantId}_${deviceId}_$userId"
    }
}
