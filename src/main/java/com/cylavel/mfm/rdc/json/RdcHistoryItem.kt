/*
 * One history entry with amount, account, item, review note, status and scan time.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import rdc.RdcItemStatus
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * acceptedAmount and scanDate have no default, so both must be present; Jackson turns a null
 * reviewNote into an empty string.
 */
@Keep
data class RdcHistoryItem(
    val acceptedAmount: BigDecimal,
    val accountNumber: String = "",
    val accountDisplayName: String = "",
    val itemId: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) val reviewNote: String = "",
    val status: RdcItemStatus = RdcItemStatus.FAILED,
    val scanDate: LocalDateTime,
)
