package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep
import q3.b0_2
import q3.j0_2
import rdc.RdcItemStatus
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * acceptedAmount and scanDate have no defaults, so each item must supply both; status falls back
 * to FAILED.
 */
@Keep
data class RdcHistoryItem(
    val acceptedAmount: BigDecimal,
    val accountNumber: String = "",
    val accountDisplayName: String = "",
    val itemId: String = "",
    @b0_2(nulls = j0_2.AS_EMPTY) val reviewNote: String = "",
    val status: RdcItemStatus = RdcItemStatus.FAILED,
    val scanDate: LocalDateTime,
)
