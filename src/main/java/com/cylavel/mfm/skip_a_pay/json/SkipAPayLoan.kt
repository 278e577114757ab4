package com.cylavel.mfm.skip_a_pay.json

import androidx.annotation.Keep

/** A loan whose next payment, due on [paymentDueDate] (yyyy-MM-dd), may be skipped. */
@Keep
data class SkipAPayLoan(val accountKey: String = "", val paymentDueDate: String = "")
