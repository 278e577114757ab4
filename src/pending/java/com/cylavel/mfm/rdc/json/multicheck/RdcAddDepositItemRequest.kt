package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep
import q3.r_2
import java.math.BigDecimal

/**
 * amount is BigDecimal, so money values avoid binary floating-point rounding.
 */
@r_2(r_2.a_2.NON_NULL)
@Keep
data class RdcAddDepositItemRequest(
    val session: String,
    val accountRdcId: String,
    val amount: BigDecimal,
    val images: List<RdcDepositImageItem>
)
