/*
 * Sets the view model's authState to ContinueEnroll directly, without suspending.
 */
package com.cylavel.mfm.settings

class ContinueEnrollJob(private val viewModel: SettingsViewModel) {
    operator fun invoke() {
        viewModel.authState.value = SettingsEvent.ContinueEnroll
    }
}
