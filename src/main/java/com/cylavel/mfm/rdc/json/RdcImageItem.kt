/*
 * Pairs a base64 string with its image type; both are required.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
data class RdcImageItem(
    val base64: String,
    val type: RdcImageType,
)
