package com.cylavel.mfm.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import callbacks.ActivityCallbacks
import com.google.android.play.core.appupdate.AppUpdateManager

class UpdateAppViewModel(private val repository: AppUpdateManager) : ViewModel()
{
	/**
	 * A non-null value makes AppUpdateDialog open the store page; null means handled.
	 */
	val error = MutableLiveData<Exception>()

	// The update is asked of Play when the prompt shows; a failure posts error.
	init
	{
		repository.appUpdateInfo.addOnFailureListener(ActivityCallbacks(this))
	}
}
