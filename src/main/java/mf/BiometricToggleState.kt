package mf

/**
 * How a biometric switch of the settings screen is shown: with a loading spinner, enabled, and on.
 */
data class BiometricToggleState(
    val isLoading: Boolean,
    val isEnabled: Boolean,
    val isChecked: Boolean,
)
