/*
 * Response with a single deposit status, FAILED unless one is supplied.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class RdcDepositResponse(
    val status: RdcDepositStatus = RdcDepositStatus.FAILED,
) : MwResponse()
