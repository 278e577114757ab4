/*
 * One named risk with its text description, listed in deposit item responses.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep

@Keep
data class RdcRiskFactor(
    val name: String,
    val description: String
)
