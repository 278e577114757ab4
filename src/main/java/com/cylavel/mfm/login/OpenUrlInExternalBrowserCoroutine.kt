package com.cylavel.mfm.login

/** Open external web browser */
internal suspend fun SignInViewModel.openUrlInExternalBrowser(url: String) {
	// The URL is passed on unchanged; the command's receiver opens it.
	commandChannel.emit(SignInScreen.ExternalBrowser(url))
}
