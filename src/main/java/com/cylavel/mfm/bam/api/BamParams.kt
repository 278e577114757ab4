/*
 * Groups an immutable URL with mutable tenant, device and push-token identifiers.
 */
package com.cylavel.mfm.bam.api

import androidx.annotation.Keep

@Keep
data class BamParams(
        val url: String,
        var tenantId: String,
        var deviceId: String,
        var pushToken: String,
)
