package com.cylavel.mfm.skip_a_pay.json

import androidx.annotation.Keep
import com.cylavel.mfm.data.mw.MwRequest

/** Skips the next payment of the loan [accountKey] (SkipAPayService/SkipPayment). */
@Keep
data class SkipAPayRequest(val accountKey: String) : MwRequest()
