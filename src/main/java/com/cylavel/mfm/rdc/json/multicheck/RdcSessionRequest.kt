/*
 * Request body that carries nothing but a session string.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep

@Keep
data class RdcSessionRequest(
    val session: String
)
