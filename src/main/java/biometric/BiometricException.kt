package biometric

/** A biometric cipher could not be built or used. */
open class BiometricException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** The stored biometric key was invalidated (e.g. new fingerprints enrolled); biometrics are off. */
class BiometricKeyException : BiometricException("The biometric key is no longer valid")
