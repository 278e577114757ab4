/*
 * Request body that adds one check to an open session, carrying its amount and the images of its
 * sides.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude
import java.math.BigDecimal

/**
 * With NON_NULL, Jackson leaves out any property that is null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class RdcAddDepositItemRequest(
    val session: String,
    val accountRdcId: String,
    val amount: BigDecimal,
    val images: List<RdcDepositImageItem>
)
