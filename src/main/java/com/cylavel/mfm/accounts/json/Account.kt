/*
 * Holds one account's data as mutable fields, and is Serializable so it can be passed whole.
 * Balances come both as numbers and as preformatted strings. defaultBalanceType decides which
 * formatted balance is primary and which is secondary.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Represents an account details.
 */
@Keep
open class Account : java.io.Serializable {
	/**
	 * Reading key, id, type or eligibilityToken before it is assigned throws, because they are
	 * lateinit.
	 */
	lateinit var key: String

	var number: String? = null

	lateinit var id: String

	lateinit var type: AccountType

	var description: String? = null

	var name: String? = null

	var displayName: String? = null

	var appendix: String? = null

	var details: String? = null

	var displayDetails: List<DisplayDetails>? = null

	var needsAdditionalRequestForDisplayDetails = false

	var paymentOptions: List<PaymentOption3>? = null

	var needsAdditionalRequestForPaymentOptions = false

	var availableBalance: BigDecimal? = null

	var availableBalanceFormatted: String? = null

	var ledgerBalance: BigDecimal? = null

	var ledgerBalanceFormatted: String? = null

	var ledgerBalanceRaw: BigDecimal? = null

	var savingDetails: SavingDetails? = null

	var investmentDetails: InvestmentDetails? = null

	var loanDetails: LoanDetails? = null

	var maskedMemberNumber: String? = null

	/**
	 * Defaults to AVAILABLE, so the available balance is primary unless this field is changed.
	 */
	var defaultBalanceType = BalanceType.AVAILABLE

	val isAvailableBalanceUsed : Boolean
		get() = defaultBalanceType == BalanceType.AVAILABLE

	/**
	 * For example, with LEDGER this returns ledgerBalanceFormatted and secondaryBalanceFormatted
	 * returns availableBalanceFormatted. Either may be null.
	 */
	val defaultBalanceFormatted: String?
		get() = if (defaultBalanceType == BalanceType.AVAILABLE) availableBalanceFormatted else ledgerBalanceFormatted

	val secondaryBalanceFormatted: String?
		get() = if (defaultBalanceType == BalanceType.AVAILABLE) ledgerBalanceFormatted else availableBalanceFormatted

	lateinit var eligibilityToken: String

	var isTransactionsHistorySupported = false

	var isTransferSourceAllowed = false

	var isTransferDestinationAllowed = false

	var isForCrossAccountTransferOnly = false

	var isHidden = false

	var isClosed = false

	var isPrimary = false

	var isEligibleForBillpay = false

	var members: List<Member>? = null

	var debitCardTransactionsCount: Int? = null
}
