package com.cylavel.mfm.ondot.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import app.config.IwsConfigHolder
import com.cylavel.mfm.HiltMfmApp
import features.FeatureFlags
import ondot.OndotNotificationHelper

/**
 * View model of the Ondot CardHub screen. It keeps the application context, the IWS
 * configuration and the feature flags the screen is set up from.
 */
class OndotCardhubViewModel(
    private val context: Context,
    private val iwsSettings: IwsConfigHolder,
    private val featureFlags: FeatureFlags,
) : ViewModel() {
    /** The SDK's configuration (empty when the card hub is off). */
    @Suppress("UNCHECKED_CAST")
    val configMap: Map<String, String> get() = OndotNotificationHelper.buildConfigMap(context as HiltMfmApp, iwsSettings) as Map<String, String>
}
