package com.cylavel.mfm.login

import app.user.User
import biometric.AuthResult
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.withContext

/** Handle the success of a biometric check */
internal suspend fun SignInViewModel.biometricSignInResult(user: User, result: AuthResult) {
	val bm = biometricManager

	// The null branch below resets this to IdleState.
	progressFlow.value = SignInState.InProgress(R.string.loginProgressLabel)

	// cipher from the result of biometric scan
	val cipher = (result as AuthResult.Success).cipher
	val hasIv = user.biometricInitializationVector != null
	// A null password results when PIN is enabled but the scan gave no cipher, or PIN is disabled
	// but the user has an IV.
	val pinEnabled = bm.iwsSettings.biometricEnabled
	val encodedPass = user.encryptedPassword

	// validation
	val pass: String? = if (pinEnabled && cipher == null || !pinEnabled && hasIv) {
		// authentication failed or user iv does not match - we need to disable PIN
		null
	} else if (pinEnabled && hasIv) {
		// user has iv and uses PIN - decrypting the password
		withContext(bm.dispatchers.io()) {
			// The cipher is non-null here because the null case was caught by the first condition.
			bm.decryptPassword(encodedPass, cipher)
		}
	} else {
		// user does not have iv - using password from storage
		encodedPass
	}

	when (pass) {
		null -> {
			bm.disableBiometricForDevice()

			// reverting to password
			progressFlow.value = SignInState.IdleState
			commandChannel.emit(Completed)
		}
		else -> {
			loginForm.updateUser(user)
			// users without an iv get one created from the cipher and stored with them
			if (user.biometricInitializationVector == null && cipher != null) {
				bm.saveBiometricForUser(user, true, cipher)
			}

			// Without an IV, pass is the stored value, unchanged.
			submitLogin(pass, true)
		}
	}
}
