/*
 * Biometric states; UpdateBiometricStatusRequest signs the constant's name, so renaming one
 * changes signatures.
 */
package com.cylavel.mfm.bam.api.data

import androidx.annotation.Keep

@Keep
enum class BiometricStatus {
    NotSupported,
    NotEnrolledOnDevice,
    NotEnrolledInApp,
    Enrolled
}
