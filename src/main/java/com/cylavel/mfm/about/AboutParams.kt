package com.cylavel.mfm.about

import android.content.Context
import app.config.IwsConfigHolder

/**
 * What the About screen is built from: the loaded IWS configuration and the application context.
 */
class AboutParams(
    val iwsSettings: IwsConfigHolder,
    val context: Context,
)
