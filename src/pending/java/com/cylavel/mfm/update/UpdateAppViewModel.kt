package com.cylavel.mfm.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.m0_2
import shared.UpdateRepository

class UpdateAppViewModel(private val repository: UpdateRepository) : ViewModel()
{
	/**
	 * A non-null value makes AppUpdateDialog open the store page; null means handled.
	 */
	val error = m0_2<Exception>()
}
