package com.cylavel.mfm.web

import androidx.lifecycle.ViewModel

/**
 * View model of a web page. It keeps the installation's device id, which the page is given.
 */
class WebPageViewModel(
    val deviceId: String,
) : ViewModel()
