package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

/**
 * The user's settings for one feature, from InitialSettings5.features or, for a feature whose
 * needsAdditionalRequest is set, from the deferred settings call (DeferedSettings.feature).
 * featureId keys the maps the app keeps (UserSettingsRepository.featureSettings). A menu item of
 * the feature is shown only when isEligible and showMenuItems are set and no additional request is
 * pending (MenuViewModel.isItemVisible). Feature-specific parts are null for other features.
 */
@Keep
data class FeatureSettings(
    val featureId: String,
    val isEligible: Boolean = false,
    val showMenuItems: Boolean = false,
    val needsAdditionalRequest: Boolean = false,
    val rdcSettings: RdcSettings? = null,
    val accountsSettings: AccountsSettings? = null,
    /** Read as a field by app.di.ViewModelComponent (VIDEO_CHAT). */
    @JvmField val videoChatSettings: VideoChatSettings? = null,
)
