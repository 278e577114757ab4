/*
 * Maps each AuthFailure from the sign-in wizard to one outcome: a message in contentFlow or
 * progressFlow, a command via sendCommand or commandChannel, or nothing for unlisted failures.
 * withQuestion is passed on only for unknown, timeout and cancelled errors, while client and
 * disabled errors always pass false.
 */
package com.cylavel.mfm.login

import app.login.usecase.AuthFailure
import com.cylavel.ofxclmobile.catholicfcu.R

/** Handle an error from the wizard*/
internal suspend fun SignInViewModel.handleWizardError(
	result: AuthFailure,
	withQuestion: Boolean
) {
	when (result) {
		is AuthFailure.InvalidLogin -> {
			// An invalid biometric login turns biometrics off for the device and finishes loading
			// instead of showing the login error text.
			if (result.isBiometricLogin) {
				biometricManager.disableBiometricForDevice()
				commandChannel.emit(Completed)
				loadComplete()
			} else {
				contentFlow.value = ErrorResMessage(R.string.loginErrorMessage)
			}
		}
		is AuthFailure.ClientError -> sendCommand(ErrorTextMessage(result.message), false)
		is AuthFailure.UnknownError -> sendCommand(ErrorResMessage(R.string.msgSecureConnectionErrorLogin), withQuestion)
		is AuthFailure.TimeoutError -> sendCommand(ErrorResMessage(R.string.msgInternetAppearsOffline), withQuestion)
		is AuthFailure.CancelledError -> sendCommand(ErrorResMessage(R.string.msgDefaultErrorMessage), withQuestion)
		is AuthFailure.UserLockout -> commandChannel.emit(SignInScreen.Privacy.INSTANCE)
		is AuthFailure.ExpiredError -> commandChannel.emit(SignInScreen.Success.INSTANCE)
		is AuthFailure.OtpValidationError -> progressFlow.value = ErrorTextMessage(result.message)
		is AuthFailure.DisabledError -> sendCommand(ErrorResMessage(R.string.msgNoAccountsError), false)
		else -> Unit
	}
}
