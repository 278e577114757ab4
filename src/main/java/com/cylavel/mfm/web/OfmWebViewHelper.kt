package com.cylavel.mfm.web

import android.content.Context
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView

/**
 * The WebView session is the cookies the WebView's CookieManager holds.
 */
object OfmWebViewHelper {

    /**
     * The session cookies of [baseUrl] as headers for WebView.loadUrl, so a page on another host
     * is loaded in the same session. Empty when there are none.
     */
    fun injectWebViewSessionHeader(baseUrl: String): Map<String, String> =
        WebViewSessionManager.createHeaders(CookieManager.getInstance().getCookie(baseUrl))

    object WebViewSessionManager {

        /** A "Cookie" header with [session]; empty for a null or blank session. */
        fun createHeaders(session: String?): Map<String, String> =
            if (session.isNullOrBlank()) emptyMap() else mapOf("Cookie" to session)

        /** Stops the page, takes the WebView out of its parent and destroys it. */
        fun destroy(webView: WebView) {
            webView.stopLoading()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }

        /** The same as [destroy]: a page's WebView is done with when its screen goes. */
        fun clear(webView: WebView) = destroy(webView)

        /**
         * Pauses the WebViews' timers, which are shared by all WebViews of the process, and saves
         * the session cookies.
         */
        fun pause(context: Context, webViews: List<WebView>) {
            webViews.forEach { it.pauseTimers() }
            CookieManager.getInstance().flush()
        }

        fun resume(context: Context, webViews: List<WebView>) {
            webViews.forEach { it.resumeTimers() }
        }
    }
}
