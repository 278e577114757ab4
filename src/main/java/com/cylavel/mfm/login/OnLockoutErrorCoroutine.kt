package com.cylavel.mfm.login

/** Handle the response error on lockout */
internal suspend fun SignInViewModel.onLockoutError() {
	// The screen stays busy while the privacy screen opens after a lockout.
	loadingFlow.value = LoadingState.Loading(0)
	commandChannel.emit(SignInScreen.Privacy.INSTANCE)
}
