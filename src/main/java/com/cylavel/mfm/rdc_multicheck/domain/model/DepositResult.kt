package com.cylavel.mfm.rdc_multicheck.domain.model

import com.cylavel.mfm.rdc.json.multicheck.RdcDepositItemStatus
import com.cylavel.mfm.rdc.json.multicheck.RdcRiskFactor
import java.math.BigDecimal

/**
 * The result of a call on a check of a deposit session: the server's answer, or the error.
 */
sealed class DepositResult {
    data class Success(
        val session: String,
        val itemId: String?,
        val status: RdcDepositItemStatus,
        val totalAmount: BigDecimal,
        val riskFactors: List<RdcRiskFactor>,
        val message: String?,
    ) : DepositResult()

    data class Failure(val error: Throwable) : DepositResult()
}
