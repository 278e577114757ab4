/*
 * Reply to ending a session; it carries only a SessionStatus.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class RdcEndSessionResponse(
    val status: SessionStatus
) : MwResponse()
