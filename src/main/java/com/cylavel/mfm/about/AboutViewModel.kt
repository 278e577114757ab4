package com.cylavel.mfm.about

import androidx.lifecycle.ViewModel

/**
 * View model of the About screen: its parameters and the app's version name.
 */
class AboutViewModel(
    private val params: AboutParams,
    val appVersion: String,
) : ViewModel()
