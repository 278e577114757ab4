/*
 * Gives the LiveDataSource base the view model's first primary and first secondary live data.
 */
package com.cylavel.mfm.accounts.details

import accountdetails.LiveDataSource

class AccountDetailsLiveDataSource : LiveDataSource() {
	override fun getPrimaryLiveData() = viewModel.firstPrimaryLiveData

	override fun getSecondaryLiveData() = viewModel.firstSecondaryLiveData
}
