package biometric

import javax.crypto.Cipher

/** The outcome of a biometric prompt. */
sealed class AuthResult {
    /** The scan succeeded and unlocked [cipher] (null when no cipher was asked for). */
    data class Success(val cipher: Cipher?) : AuthResult()

    /** The user dismissed the prompt. */
    object Cancelled : AuthResult()

    /** The prompt ended with an error. */
    data class Failed(val error: Throwable) : AuthResult()
}
