package com.cylavel.mfm.web

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import extensions.WebViewExtensions

/**
 * WebViewClient of the app's pages. A URL taken by a handler from [addHandler] is not loaded.
 * PDFs and non-http links (mailto:, tel:, ...) go to [openUrl] when it is set. With
 * [sendInstallationId], page navigations are reloaded with the X-AST-InstallationId header.
 * Errors of the main page, not of its resources, call [onError] or [onSecureConnectionError].
 * A page that has loaded gets the WebView's script handlers (WebViewExtensions.addJsHandler).
 */
open class OfmWebViewClient(
    private val installationId: String,
    private val sendInstallationId: Boolean = false,
    private val onError: (() -> Unit)? = null,
    private val onSecureConnectionError: (() -> Unit)? = null,
    private val openUrl: ((String) -> Unit)? = null,
) : WebViewClient() {
    private val handlers = mutableListOf<(String) -> Boolean>()

    /** The handler returns true when it has taken the URL. Handlers are asked in order added. */
    fun addHandler(handler: (String) -> Boolean) {
        handlers += handler
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (handlers.any { it(url) }) return true
        val isHttp = request.url.scheme == "http" || request.url.scheme == "https"
        if (openUrl != null && (!isHttp || request.url.path.orEmpty().endsWith(".pdf", ignoreCase = true))) {
            openUrl.invoke(url)
            return true
        }
        if (sendInstallationId && isHttp && request.isForMainFrame && request.method == "GET") {
            view.loadUrl(url, mapOf("X-AST-InstallationId" to installationId))
            return true
        }
        return false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        WebViewExtensions.defineJsHandlers(view)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
        if (request.isForMainFrame) onError?.invoke()
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse?) {
        if (request.isForMainFrame) onError?.invoke()
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
        handler.cancel()
        onSecureConnectionError?.invoke()
    }
}
