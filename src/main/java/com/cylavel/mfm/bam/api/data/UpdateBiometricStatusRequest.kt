/*
 * Signed request reporting a device's biometric status. The status enum's name is appended to the
 * tenant, device and user ids, so the same ids with a different status yield a different
 * signature.
 */
package com.cylavel.mfm.bam.api.data

import androidx.annotation.Keep

@Keep
class UpdateBiometricStatusRequest(
        tenantId: String,
        userId: String,
        deviceId: String,
        biometricStatus: BiometricStatus,
        nonce: String
) : SignedRequest(
        userId = userId,
        nonce = nonce,
        payload = PayloadData(
                tenantId = tenantId,
                UserId = userId,
                deviceId = deviceId,
                biometricStatus = biometricStatus
        )
) {
    @Keep
    class PayloadData(
            tenantId: String,
            UserId: String,
            val deviceId: String,
            val biometricStatus: BiometricStatus
    ) : SignedRequest.PayloadData(tenantId = tenantId, userId = UserId) {
        /**
         * For example, "t1", "d2", "u3" and Enrolled sign "t1_d2_u3_Enrolled".
         */
        override fun toSign(): String = "${tenantId}_${deviceId}_${userId}_${biometricStatus.name}"
    }
}
