package biometrics

/** What the device's BiometricManager reports, as the settings screen reads it. */
object BiometricAvailability {
    sealed class State {
        /** Biometric hardware is there and a biometric is enrolled. */
        object Available : State()

        /** No biometric is enrolled (or the status is unknown). */
        object NoneEnrolled : State()

        /** Biometrics can't be used; [code] is BiometricManager's answer. */
        data class Unavailable(val code: Int) : State()
    }
}
