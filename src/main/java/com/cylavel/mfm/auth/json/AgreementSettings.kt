package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/** Sent with an agreement-required answer: which agreement the user must accept. */
@Keep
data class AgreementSettings(
    var agreementHash: String? = null,
    var agreementPath: String? = null
)
