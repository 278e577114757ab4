package com.cylavel.mfm.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import shared.UpdateRepository

class UpdateAppViewModel(private val repository: UpdateRepository) : ViewModel()
{
	/**
	 * A non-null value makes AppUpdateDialog open the store page; null means handled.
	 */
	val error = MutableLiveData<Exception>()
}
