/*
 * Loan kinds with two classifiers: CLOSE_END and LEASE count as close-end, while OPEN_END,
 * LINE_OF_CREDIT and CREDIT_CARD count as open-end. UNDEFINED, UNKNOWN and null count as neither.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
enum class LoanType {
    UNDEFINED, UNKNOWN, OPEN_END, CLOSE_END, LINE_OF_CREDIT, CREDIT_CARD, LEASE;

    companion object {
        fun isCloseEnd(loanType: LoanType?) = loanType == CLOSE_END || loanType == LEASE

        fun isOpenEnd(loanType: LoanType?) =
            loanType == OPEN_END || loanType == LINE_OF_CREDIT || loanType == CREDIT_CARD
    }
}
