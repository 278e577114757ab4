/*
 * Initial settings: features, web base and API URLs, optional open-in-app patterns, quick-launch
 * items and grouped main menu.
 */
package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

@Keep
data class InitialSettings5(
    val features: List<FeatureSettings>,
    val webBaseUrl: String,
    val webApiUrl: String,
    val webOpenInAppUrlPatterns: List<WebOpenInAppUrlPattern>?,
    val quickLaunchMenu: List<MenuItem5>,
    val mainMenu: ArrayList<MenuGroupItem>,
)
