/*
 * A payment option with a key, a name, an amount, a flag for whether it can be modified and a type
 * whose wire strings map to enum constants.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
class PaymentOption3 {
    var key: String? = null
    var displayName: String? = null
    var canModify: Boolean = false
    var type: Type? = null
    var amount: BigDecimal? = null

    enum class Type(val value: String) {
        UNKNOWN("Unknown"),
        OTHER_AMOUNT("OtherAmount"),
        REGULAR_PAYMENT("RegularPayment"),
        BALANCE_PAYOFF("BalancePayoff"),
        MINIMUM("Minimum"),
        LAST_STATEMENT("LastStatement"),
        OVERDUE("Overdue"),
        PRINCIPAL_ONLY("PrincipalOnly");

        companion object {
            /**
             * Matches case-insensitively against each constant's value, not its name. For example,
             * "balancepayoff" gives BALANCE_PAYOFF, while null or "BALANCE_PAYOFF" falls back to
             * UNKNOWN.
             */
            fun fromString(value: String?): Type {
                return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
            }
        }
    }
}
