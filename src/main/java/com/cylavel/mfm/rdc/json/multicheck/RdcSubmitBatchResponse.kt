/*
 * Reply to a batch submit, carrying only the resulting deposit status.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse
import com.cylavel.mfm.rdc.json.RdcDepositStatus

@Keep
data class RdcSubmitBatchResponse(
    val status: RdcDepositStatus
) : MwResponse()
