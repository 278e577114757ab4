/*
 * Request for one account's transactions; startDate is required and endDate may be null.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep
import app.date.MillisDate

@Keep
data class TransactionsRequest(
    val accountKey: String,
    val startDate: MillisDate,
    val endDate: MillisDate?,
)
