package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep
import app.date.MillisDate

/**
 * The ACCOUNTS feature's transaction history range: the first page starts at
 * transactionsStartDate, each further page goes transactionsLoadMoreDays older, never past
 * transactionsMinDate (null: no limit).
 */
@Keep
data class AccountsSettings(
    val transactionsStartDate: MillisDate,
    val transactionsMinDate: MillisDate? = null,
    val transactionsLoadMoreDays: Int = 30,
)
