package com.cylavel.mfm.transfers.json

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * An internal transfer to submit: from one of the member's accounts to another, with an optional
 * memo.
 */
@Keep
data class SubmitTransferRequest(
    val sourceAccountKey: String,
    val destinationAccountKey: String,
    val amount: BigDecimal,
    val memo: String? = null,
)
