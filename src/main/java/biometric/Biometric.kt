package biometric

/** Biometric sign-in on this device. */
object Biometric {
    /**
     * What the device reports: sign-in asks for Available or Unknown (not yet known); settings
     * ask whether a biometric is Enrolled, NotEnrolled, or the check failed with an Error.
     */
    sealed class BiometricStatus {
        object Available : BiometricStatus()
        object Unknown : BiometricStatus()
        object Enrolled : BiometricStatus()
        object NotEnrolled : BiometricStatus()
        data class Error(val code: Int) : BiometricStatus()
    }
}
