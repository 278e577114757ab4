/*
 * Reply after an item is added: the session, an item id that may be null, the total amount, a
 * status and any risk factors.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse
import java.math.BigDecimal

@Keep
data class RdcDepositItemResponse(
    val session: String,
    val itemId: String?,
    val totalAmount: BigDecimal,
    val status: RdcDepositItemStatus,
    val riskFactors: List<RdcRiskFactor>
) : MwResponse()
