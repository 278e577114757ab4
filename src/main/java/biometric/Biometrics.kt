package biometric

/** Biometric sign-in on this device. */
object Biometrics {
    /** Whether the device can sign in with biometrics: Available, or not yet known. */
    enum class BiometricStatus {
        Available,
        Unknown
    }
}
