/*
 * Holds one FeatureSettings; it is what DeferedSettingsResponse carries in settings.
 */
package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

@Keep
data class DeferedSettings(
    val feature: FeatureSettings,
)
