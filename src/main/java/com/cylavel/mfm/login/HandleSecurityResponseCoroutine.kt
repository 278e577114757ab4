package com.cylavel.mfm.login

import com.cylavel.ofxclmobile.catholicfcu.R

/** Show the default error message for a security response */
internal suspend fun SignInViewModel.handleSecurityResponse() {
	// Always shows the generic message, whatever the response holds.
	contentFlow.value = ErrorResMessage(R.string.msgDefaultErrorMessage)
}
