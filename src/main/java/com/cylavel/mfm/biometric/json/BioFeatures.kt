/*
 * Pairs a feature name with its status for BiometricRequest. The status is held privately and is
 * read and written only through explicit getter and setter methods.
 */
package com.cylavel.mfm.biometric.json

import androidx.annotation.Keep

/** One feature (e.g. "FingerPrint") and its status. */
@Keep
class BioFeatures {
    var feature: String? = null

    private var status: BiometricFeatureStatus? = null

    fun getStatus(): BiometricFeatureStatus? = status

    fun setStatus(status: BiometricFeatureStatus?) {
        this.status = status
    }
}
