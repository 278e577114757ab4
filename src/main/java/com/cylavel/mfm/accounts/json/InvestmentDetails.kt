/*
 * Today's change for an investment, as a raw BigDecimal amount and percent plus their preformatted
 * strings; performanceDisplayType defaults to AMOUNT.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep
import com.cylavel.mfm.investments.json.PerformanceDisplayType
import java.math.BigDecimal

@Keep
class InvestmentDetails {
    var todayAmount: BigDecimal? = null
    var todayPercent: BigDecimal? = null
    var todayAmountFormatted: String? = null
    var todayPercentFormatted: String? = null
    var performanceDisplayType: PerformanceDisplayType = PerformanceDisplayType.AMOUNT
}
