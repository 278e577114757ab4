/*
 * Id, deposit limit, formatted limit and message; the limit defaults to -1.0.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
data class RdcProperties(
    val id: String = "",
    val depositLimit: Double = -1.0,
    val depositLimitFormatted: String = "",
    val message: String = ""
)
