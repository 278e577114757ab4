/*
 * Picks the next sign-in command: Completed when there is no user or an empty encrypted password,
 * otherwise BiometricScanScreen with a decryption cipher for users holding an initialization
 * vector, or a new encryption cipher for the rest.
 */
package com.cylavel.mfm.login

import biometric.BiometricException
import javax.crypto.Cipher
import kotlinx.coroutines.withContext

/** Perform the biometric operation against encrypted data */
internal suspend fun SignInViewModel.biometricSignIn() {
	val cipher: Cipher?
	val user = biometricManager.validateBiometricUserAndGet()
	val command = when {
		user == null || user.encryptedPassword.isEmpty() -> Completed

		else -> {
			if (user.biometricInitializationVector != null) {
				// existing user - loading iv
				cipher = try {
					if (biometricManager.iwsSettings.biometricEnabled) {
						withContext(biometricManager.dispatchers.io()) {
							biometricManager.loadDecryptionCipher()
						}
					} else {
						null
					}
				} catch (e: BiometricException) {
					// A failed cipher load ends the flow early with Completed instead of a scan
					// screen.
					commandChannel.emit(Completed)
					return
				}
			} else {
				cipher = biometricManager.createEncryptionCipher()
			}
			BiometricScanScreen(cipher, user)
		}
	}
	commandChannel.emit(command)
}
