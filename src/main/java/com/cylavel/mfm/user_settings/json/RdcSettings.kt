package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

/**
 * Deposit settings of an RDC feature (FeatureSettings.rdcSettings of "RDC", "RDCDUMMY",
 * "RDCCHECKCAPTURE" or "RDCVERTIFI").
 */
@Keep
data class RdcSettings(
    val loansSettings: LoansSettings? = null,
)
