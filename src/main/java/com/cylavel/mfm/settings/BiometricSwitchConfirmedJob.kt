/*
 * Emits a BiometricConfirmed event into the view model's authState, carrying the biometric key
 * alias and a newly created encryption cipher.
 */
package com.cylavel.mfm.settings

class BiometricSwitchConfirmedJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.authState.emit(
            SettingsEvent.BiometricConfirmed(
                keyAlias = viewModel.biometricDeps.keyAlias,
                cipher = viewModel.biometricDeps.createEncryptionCipher()
            )
        )
    }
}
