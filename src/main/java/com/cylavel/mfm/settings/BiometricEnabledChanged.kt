package com.cylavel.mfm.settings

import kotlinx.coroutines.CoroutineScope

/** The biometric-login switch was turned to [enabled] (settings.PreferenceChangeListener). */
class BiometricEnabledChanged(
    private val model: SettingsViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.biometricEnabledChanged(enabled)
    }
}
