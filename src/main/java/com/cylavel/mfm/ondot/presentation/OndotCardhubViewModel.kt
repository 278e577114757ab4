package com.cylavel.mfm.ondot.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import app.config.IwsConfigHolder
import features.FeatureFlags

/**
 * View model of the Ondot CardHub screen. It keeps the application context, the IWS
 * configuration and the feature flags the screen is set up from.
 */
class OndotCardhubViewModel(
    private val context: Context,
    private val iwsSettings: IwsConfigHolder,
    private val featureFlags: FeatureFlags,
) : ViewModel()
