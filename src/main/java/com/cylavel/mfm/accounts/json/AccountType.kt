/*
 * Names each kind of account that Account.type can hold.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
enum class AccountType {
	CHECKING,
	SAVINGS,
	MONEY_MARKET,
	CREDIT_LINE,
	INVESTMENT
}
