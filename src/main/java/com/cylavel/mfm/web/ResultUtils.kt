package com.cylavel.mfm.web

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebView

/** Readies a web page's WebView for the signed-in user's pages. */
object ResultUtils {

    /** The web base URL of the user's pages and the web session cookie they are signed in with. */
    class WebViewConfig(val baseUrl: String, val session: String?)

    /**
     * Sets [webView] up as the app's WebViews are (OfmWebViewSetup) and puts the session cookie on
     * the base URL, so every page and download of the site carries it.
     */
    fun attach(activity: Activity, webView: WebView, config: WebViewConfig) {
        OfmWebViewSetup.configure(webView, activity)
        config.session?.let { CookieManager.getInstance().setCookie(config.baseUrl, it) }
    }
}
