package crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PublicKey
import java.util.Locale

/** The users' BAM signing keys in the Android keystore. */
object KeyStoreHelper {
    private const val KEYSTORE = "AndroidKeyStore"

    /** The keystore alias of [userId]'s key, as the signed requests name it. */
    @JvmStatic
    fun alias(userId: String): String = "USER_ALIAS${userId.lowercase(Locale.ROOT)}"

    /**
     * Makes the RSA key pair under [alias] when the keystore has none (for SHA256withRSA
     * signatures); its public key.
     */
    @JvmStatic
    fun prepareKey(alias: String): PublicKey {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        if (!keyStore.containsAlias(alias)) {
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE).apply {
                initialize(
                    KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                        .setKeySize(2048)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .build()
                )
            }.generateKeyPair()
        }
        return keyStore.getCertificate(alias).publicKey
    }
}
