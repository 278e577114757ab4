package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude
import java.math.BigDecimal

/** A change of a session's check: its new [amount], or its deletion ([delete]). */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class RdcUpdateDepositItemRequest(
    val session: String,
    val itemId: String,
    val amount: BigDecimal?,
    val delete: Boolean = false,
) {
    /** With [action]: the check [applicationId] is deleted. */
    constructor(sessionId: String, applicationId: String, action: Boolean) : this(sessionId, applicationId, null, action)
}
