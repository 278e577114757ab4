/*
 * Wraps the list of BioFeatures sent to the middleware. The list is kept private behind a getter
 * and setter, and it may be null.
 */
package com.cylavel.mfm.biometric.json

import androidx.annotation.Keep

/** The body of BiometricService/UpdateFeatures. */
@Keep
class BiometricRequest {
    private var bioFeatures: List<BioFeatures>? = null

    fun getBioFeatures(): List<BioFeatures>? = bioFeatures

    fun setBioFeatures(bioFeatures: List<BioFeatures>?) {
        this.bioFeatures = bioFeatures
    }
}
