package com.cylavel.mfm.web

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.webkit.CookieManager
import android.webkit.WebView

/**
 * Settings shared by the app's WebViews: JavaScript and DOM storage (pages keep their config in
 * local storage) and cookies, also third-party ones.
 */
object OfmWebViewSetup {

    /**
     * [userAgent], when given, replaces the WebView's own. With [activity], content debugging is
     * enabled in debuggable builds.
     */
    fun configure(webView: WebView, activity: Activity? = null, userAgent: String? = null) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        if (userAgent != null) settings.userAgentString = userAgent
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        if (activity != null) {
            WebView.setWebContentsDebuggingEnabled(activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        }
    }
}
