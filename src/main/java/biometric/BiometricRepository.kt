package biometric

import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Base64
import app.config.IwsConfigHolder
import app.di.UserRepository
import app.text.DispatcherProvider
import app.user.User
import bam.BamSessionApi
import com.cylavel.mfm.biometric.json.BioFeatures
import com.cylavel.mfm.biometric.json.BiometricFeatureStatus
import com.cylavel.mfm.biometric.json.BiometricRequest
import data.BiometricDataSource
import kotlinx.coroutines.withContext
import network.BiometricApi
import javax.crypto.Cipher

class BiometricRepository(
	val iwsSettings: IwsConfigHolder,
	val userRepository: UserRepository,
	private val dataSource: BiometricDataSource,
	private val client: BiometricApi,
	private val keyManager: BamSessionApi,
	private val cipherHelper: AccountsService,
	val dispatchers: DispatcherProvider,
) {

	val biometricEnabled: Boolean = iwsSettings.analyticsEnabled

	val keyAlias: String = iwsSettings.updateTitle

	val requiresPassword: Boolean = iwsSettings.forceUpdate

	val keyName: String = iwsSettings.updateMessage

	private suspend fun updateBiometricFeature(enabled: Boolean) {
		// A disabled feature is reported as Available when loggingEnabled is on, and as Disabled
		// otherwise.
		val status =
			if (enabled) BiometricFeatureStatus.Enabled else (if (iwsSettings.loggingEnabled) BiometricFeatureStatus.Available else BiometricFeatureStatus.Disabled)
		client.api.updateFeatures(BiometricRequest().apply {
			setBioFeatures(
				arrayListOf(BioFeatures().apply {
					feature = "FingerPrint"
					setStatus(status)
				}))
		})
	}

	suspend fun createEncryptionCipher(): Cipher? {
		if (!iwsSettings.scanEnabled) return null

		return withContext(dispatchers.io()) {
			cipherHelper.encryptionCipher()
		}
	}

	suspend fun disableBiometricForDevice() {
		withContext(dispatchers.io()) {
			dataSource.api.disableBiometric()
		}
		// The device-level disable runs even with no current user; only the local flags and
		// session flag need one.
		userRepository.currentUser?.apply {
			biometricEnabled = false
			biometricOnStartUp = false
			keyManager.setSessionFlag(userName, false)
			withContext(dispatchers.io()) {
				updateBiometricFeature(false)
			}
		}
	}

	suspend fun saveBiometricForUser(user: User, enabled: Boolean, cipher: Cipher?) {
		// Without scanning enabled or a cipher, only the enabled flag is stored and the password
		// is left unchanged.
		// So is it when it already is as [enabled] wants it: encrypted while an IV is kept.
		if (iwsSettings.scanEnabled && cipher != null && enabled == (user.biometricInitializationVector == null)) {
			withContext(dispatchers.io()) {
				var encryptedData: String
				var iv: ByteArray?
				if (enabled) {
					// Enabling encrypts the password and keeps the IV needed to decrypt it later.
					val result = cipherHelper.encryptWith(user.encryptedPassword, cipher)
					encryptedData = Base64.encodeToString(result.data, Base64.NO_WRAP)
					iv = result.iv
				} else {
					// Disabling reverses this: the stored Base64 value is decrypted and the IV is
					// cleared.
					val originalData = Base64.decode(user.encryptedPassword, Base64.NO_WRAP)
					encryptedData = cipherHelper.decryptWith(cipher, originalData)
					iv = null
				}
				dataSource.saveBiometricCredentials(user.userName, enabled, encryptedData, iv)
				user.apply {
					encryptedPassword = encryptedData
					biometricInitializationVector = iv
				}
			}
		} else {
			dataSource.setBiometricEnabled(user.userName, enabled)
		}
		user.apply {
			biometricEnabled = enabled
			biometricOnStartUp = false
		}
		keyManager.setSessionFlag(user.userName, enabled)
		withContext(dispatchers.io()) {
			updateBiometricFeature(enabled)
		}
	}

	/** Turning biometrics off asks for a scan first (the config's scan_to_disable). */
	val canAuthenticate: Boolean get() = biometricEnabled

	/**
	 * The cipher that the scan turning biometrics off unlocks: it decrypts the stored password
	 * back (null without a stored IV).
	 */
	suspend fun createCipher(): Cipher? = biometricCipherForDecryption()

	/** Turns biometrics on or off for the signed-in user. */
	suspend fun saveBiometricForUser(enabled: Boolean, cipher: Cipher?) =
		saveBiometricForUser(userRepository.user!!, enabled, cipher)

	/** Stores whether [user] signs in with biometrics as soon as the sign-in screen opens. */
	suspend fun saveBiometricOnStartUp(user: User, enabled: Boolean) {
		dataSource.remote.updateBiometricOnStartup(user.userName, enabled)
		user.biometricOnStartUp = enabled
	}

	suspend fun biometricCipherForDecryption(): Cipher? {
		return withContext(dispatchers.io()) {
			// With no stored IV no decryption cipher can be built, so null is returned.
			val ivParameters = dataSource.api.currentUser()?.biometricInitializationVector ?: return@withContext null
			try {
				cipherHelper.decryptStored(ivParameters)
			} catch (e: KeyPermanentlyInvalidatedException) {
				// The stored key can no longer be used, so biometric login is switched off.
				disableBiometricForDevice()
				// Biometric is already switched off by the time this is thrown.
				throw BiometricKeyException()
			}
		}
	}

	/** The cipher that decrypts the stored password of the biometric user, null without an IV. */
	suspend fun loadDecryptionCipher(): Cipher? = biometricCipherForDecryption()

	/** The password stored (Base64) for biometric sign-in, decrypted with the unlocked [cipher]. */
	fun decryptPassword(encrypted: String, cipher: Cipher?): String =
		cipherHelper.decryptWith(cipher!!, Base64.decode(encrypted, Base64.NO_WRAP))

	suspend fun shouldSavePassword(userName: String): Boolean {
		// True unless scanning is on and the current user matches the name, has biometric enabled
		// and holds an IV.
		return dataSource.api.currentUser()?.takeIf {
			iwsSettings.scanEnabled && it.userName == userName && it.biometricEnabled && it.biometricInitializationVector != null
		} == null
	}

	suspend fun validateBiometricUserAndGet(): User? {
		return dataSource.api.currentUser()?.takeIf {
			it.biometricEnabled
		}?.let { user ->
			if (iwsSettings.scanEnabled || user.biometricInitializationVector == null)
				user
			else {
				disableBiometricForDevice()
				null
			}
		}
	}
}
