package com.cylavel.mfm.settings

import javax.crypto.Cipher

/**
 * Where the settings screen's biometric switch stands (SettingsViewModel.authStateFlow).
 */
sealed class AuthState {
    /** Nothing in progress. */
    object Idle : AuthState()

    /** Biometrics were asked for but none are enrolled on the device. */
    object Unavailable : AuthState()

    /** Turning biometrics on: the prompt should be shown. */
    object Prompt : AuthState()

    /** Biometrics were turned on for the user. */
    object Enabled : AuthState()

    /** The prompt that turns biometrics on is showing. */
    object Authenticating : AuthState()

    /** Turning biometrics off is allowed: the prompt confirms it with [keyAlias] and [cipher]. */
    data class Authorized(val keyAlias: String, val cipher: Cipher?) : AuthState()

    /** The prompt failed. */
    data class Error(val error: Throwable) : AuthState()
}
