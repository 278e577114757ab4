package com.cylavel.mfm.skip_a_pay.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

/**
 * The middleware's Skip-a-Pay settings response (SkipAPayService/Settings): the member's loans
 * whose next payment may be skipped.
 */
@Keep
class SkipAPaySettingsResponse : MwResponse() {
    var eligibleLoans: List<SkipAPayLoan> = emptyList()
}
