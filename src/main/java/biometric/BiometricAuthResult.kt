package biometric

import javax.crypto.Cipher

/** The outcome of a biometric scan. */
sealed class BiometricAuthResult {
    /** The scan succeeded and unlocked [cipher] (null when no cipher was asked for). */
    data class Success(val cipher: Cipher?) : BiometricAuthResult()
}
