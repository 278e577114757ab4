package com.cylavel.mfm.biometric.json

import androidx.annotation.Keep

/** How the biometric sign-in feature stands for the user, as reported to the middleware. */
@Keep
enum class BiometricFeatureStatus {
    Enabled,
    Available,
    Disabled
}
