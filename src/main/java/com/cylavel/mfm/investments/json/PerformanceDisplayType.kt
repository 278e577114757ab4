package com.cylavel.mfm.investments.json

import androidx.annotation.Keep

/**
 * Which of today's performance values of an investment account is shown: InvestmentDetails
 * carries both todayAmount(Formatted) and todayPercent(Formatted), and defaults to AMOUNT.
 */
@Keep
enum class PerformanceDisplayType {
    AMOUNT,
    PERCENT,
}
