/*
 * Reply that opens a session, giving its session string and a time limit length.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class RdcStartSessionResponse(
    val session: String,
    val timeLimitLength: Int
) : MwResponse()
