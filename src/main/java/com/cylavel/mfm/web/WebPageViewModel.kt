package com.cylavel.mfm.web

import androidx.lifecycle.ViewModel

/**
 * View model of a web page. It keeps the installation's device id, which the page is given.
 */
class WebPageViewModel(
    val deviceId: String,
) : ViewModel() {

    /**
     * Whether the page's client sends the installation id (X-AST-InstallationId) with each page
     * the user opens in it: so it does when there is one.
     */
    val pageConfig: Boolean
        get() = deviceId.isNotEmpty()
}
