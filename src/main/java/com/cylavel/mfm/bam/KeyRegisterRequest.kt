/*
 * Request body that pairs the user's public key with a biometric status string.
 */
package com.cylavel.mfm.bam

import androidx.annotation.Keep

@Keep
data class KeyRegisterRequest(
    val userPublicKey: String,
    val biometricStatus: String,

)
