/*
 * Adds a nullable displayDetails list to the base MwResponse fields.
 */
package com.cylavel.mfm.accounts.json

import com.cylavel.mfm.MwResponse

class AccountDetailsResponse : MwResponse() {
	var displayDetails: List<DisplayDetails>? = null
}
