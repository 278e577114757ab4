package com.cylavel.mfm.settings

import javax.crypto.Cipher

/** The settings jobs' names for the AuthState values they publish. */
object SettingsEvent {
    /** Turning biometrics off was confirmed: the prompt unlocks [cipher] under [keyAlias]. */
    @Suppress("FunctionName")
    fun BiometricConfirmed(keyAlias: String, cipher: Cipher?): AuthState = AuthState.Authorized(keyAlias, cipher)

    /** Back from the system's enrolment: the prompt that turns biometrics on. */
    val ContinueEnroll: AuthState = AuthState.Prompt
}
