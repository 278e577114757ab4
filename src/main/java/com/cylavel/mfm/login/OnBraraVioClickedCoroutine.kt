package com.cylavel.mfm.login

/** On quick balance clicked */
internal suspend fun SignInViewModel.onBraraVioClicked() {
	// Navigates to the home screen without signing in.
	commandChannel.emit(SignInScreen.Home.INSTANCE)
}
