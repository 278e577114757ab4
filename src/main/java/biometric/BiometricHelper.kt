package biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Ciphers for the password kept for biometric sign-in: an AES key in the Android Keystore that can
 * only be used after the user authenticates with biometrics.
 */
class BiometricHelper {

    /** Encrypted bytes with the IV needed to decrypt them. */
    class EncryptedData(val data: ByteArray, val iv: ByteArray)

    /** A cipher ready to encrypt with the biometric key (created on first use). */
    fun encryptionCipher(): Cipher =
        newCipher().apply { init(Cipher.ENCRYPT_MODE, secretKey()) }

    /** A cipher ready to decrypt what was encrypted with [iv]. */
    fun decryptStored(iv: ByteArray): Cipher =
        newCipher().apply { init(Cipher.DECRYPT_MODE, secretKey(), IvParameterSpec(iv)) }

    fun encryptWith(text: String, cipher: Cipher): EncryptedData =
        EncryptedData(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), cipher.iv)

    fun decryptWith(cipher: Cipher, data: ByteArray): String =
        String(cipher.doFinal(data), Charsets.UTF_8)

    private fun newCipher(): Cipher = Cipher.getInstance(
        "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
    )

    private fun secretKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        (keyStore.getKey(KEY_NAME, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        generator.init(
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build()
        )
        return generator.generateKey()
    }

    private companion object {
        const val KEYSTORE = "AndroidKeyStore"
        const val KEY_NAME = "biometric_sign_in_key"
    }
}
