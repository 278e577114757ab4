/*
 * Loan figures kept as raw BigDecimal values paired with preformatted strings, plus dates and a
 * loan type that gates the minimum-payment fields.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.LocalDateTime

@Keep
class LoanDetails {
    /**
     * The getter returns the stored value only when loanType is OPEN_END, LINE_OF_CREDIT or
     * CREDIT_CARD; for any other type or null it returns null. The check runs at read time, so the
     * order in which the two fields are set doesn't matter.
     */
    var minAmount: BigDecimal? = null
        get() = if (LoanType.isOpenEnd(loanType)) field else null
    /**
     * Gated on loanType exactly as minAmount is, so the formatted string and the raw amount appear
     * or vanish together.
     */
    var minAmountFormatted: String? = null
        get() = if (LoanType.isOpenEnd(loanType)) field else null
    var dueAmount: BigDecimal? = null
    var dueAmountFormatted: String? = null
    var dueDate: LocalDateTime? = null
    var overdueAmount: BigDecimal? = null
    var overdueAmountFormatted: String? = null
    var lastStatementBalance: BigDecimal? = null
    var lastStatementBalanceFormatted: String? = null
    var lastStatementDate: LocalDateTime? = null
    var loanType: LoanType? = null
    var payoffAmount: BigDecimal? = null
    var payoffAmountFormatted: String? = null
}
