/*
 * Hands the SecondaryLiveDataSource base the view model's second primary and second secondary live
 * data.
 */
package com.cylavel.mfm.accounts.details

import accountdetails.SecondaryLiveDataSource

class AccountDetailsSecondaryLiveDataSource : SecondaryLiveDataSource() {
	override fun getPrimaryLiveData() = viewModel.secondPrimaryLiveData

	override fun getSecondaryLiveData() = viewModel.secondSecondaryLiveData
}
