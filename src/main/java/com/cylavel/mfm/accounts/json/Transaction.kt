/*
 * Holds one account transaction as a mutable, serializable record. Each money component is a
 * nullable BigDecimal with a separately supplied formatted string. Only key, date, description and
 * status must be given at construction. Nothing here derives the strings from the numbers, so the
 * two can disagree unless they are set together.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep
import app.date.MillisDate
import java.math.BigDecimal

@Keep
data class Transaction(
    var key: String,
    var date: MillisDate,
    var payeeName: String? = null,
    var amount: BigDecimal? = null,
    var amountFormatted: String? = null,
    var dynamicAmountDescription: String? = null,
    var isDynamicAmount: Boolean = false,
    var runningBalance: BigDecimal? = null,
    var runningBalanceFormatted: String? = null,
    var description: String,
    var isEditableNote: Boolean = false,
    var note: String? = null,
    var status: Status,
    var checkNumber: String? = null,
    var hasCheckImages: Boolean = false,
    var imageIds: List<String> = emptyList(),
    var principal: BigDecimal? = null,
    var principalFormatted: String? = null,
    var curtailment: BigDecimal? = null,
    var curtailmentFormatted: String? = null,
    var interest: BigDecimal? = null,
    var interestFormatted: String? = null,
    var taxAndInsurance: BigDecimal? = null,
    var taxAndInsuranceFormatted: String? = null,
    var miscellaneousInsurance: BigDecimal? = null,
    var miscellaneousInsuranceFormatted: String? = null,
    var lossDraftFee: BigDecimal? = null,
    var lossDraftFeeFormatted: String? = null,
    var ReturnedCheckCharge: BigDecimal? = null,
    var returnedCheckChargeFormatted: String? = null,
    var foreclosureAndBankFee: BigDecimal? = null,
    var foreclosureAndBankFeeFormatted: String? = null,
    var miscellaneousFee: BigDecimal? = null,
    var miscellaneousFeeFormatted: String? = null,
    var serviceFee: BigDecimal? = null,
    var serviceFeeFormatted: String? = null,
    var unapplied: BigDecimal? = null,
    var unappliedFormatted: String? = null,
    var lateCharge: BigDecimal? = null,
    var lateChargeFormatted: String? = null,
    var subsidy: BigDecimal? = null,
    var subsidyFormatted: String? = null
) : java.io.Serializable {
    /**
     * Whether the transaction has posted to the account or is still pending.
     */
    @Keep
    enum class Status {
        /**
         * Java serialization writes enum constants by name, so renaming PENDING or POSTED breaks
         * reading transactions serialized earlier.
         */
        PENDING,
        POSTED,
    }
}
