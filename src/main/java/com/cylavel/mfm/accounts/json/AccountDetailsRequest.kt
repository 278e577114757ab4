/*
 * Wraps the single account key sent to ask for one account's details.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
data class AccountDetailsRequest(
	val accountKey: String,
)
