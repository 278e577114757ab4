package com.cylavel.mfm.web

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.print.PrintManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.LogoutReasonUtils
import com.cylavel.mfm.LogoutEvent
import com.cylavel.mfm.MainViewModel
import com.cylavel.mfm.menu.MenuViewModel
import com.cylavel.mfm.user_settings.json.UrlType
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.WebViewExtensions
import json.codec.JsonMapperUtil
import json.toJsonString
import kotlinx.coroutines.launch
import org.json.JSONObject
import utils.openDownload

/**
 * An app page (mfm://internalweb/<path>): the path under the user's web base URL, loaded with the
 * web session. The page covers itself until its script says it is ready (appInitialized), and
 * reaches the app through [JsInterface], also as the "ast.*" handlers (see [JsBridge]). The
 * outcome of a launch is sent back to the page as a CustomEvent named after its handler.
 */
open class OfmWebPageFragment : RootWebPageFragment() {

    private val menuViewModel: MenuViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /** The WebView printing a page's HTML, kept until it has loaded. */
    private var printView: WebView? = null

    override fun displayBottomBar() = true

    override fun postViewCreated() {
        val webView = viewBinding.webPageFragmentWebView
        webView.addJavascriptInterface(JsInterface(), WebViewExtensions.JS_INTERFACE)
        JsBridge.configure(webView)
        menuViewModel.deeplinkState.observe(viewLifecycleOwner) { (link, _) ->
            if (UrlType.INTERNALWEB.name.equals(link.host, ignoreCase = true)) loadPage(link)
        }
    }

    private fun loadPage(link: Uri) {
        val path = link.encodedPath.orEmpty().removePrefix("/") +
            link.encodedQuery?.let { "?$it" }.orEmpty() + link.encodedFragment?.let { "#$it" }.orEmpty()
        viewBinding.ofmWebPageInitialLoadingWrapper.isVisible = true
        viewBinding.webPageFragmentWebView.loadUrl(
            rootWebPageViewModel.userSettings.webBaseUrl.removeSuffix("/") + "/" + path,
            WebViewSessionManager.createHeaders(rootWebPageViewModel.session)
        )
    }

    /** A popup window the page opens shows in the web tab (unless its link opens in the page). */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        if (super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)) return true
        findNavController().navigate(R.id.destination_ofm_tab, bundleOf("RESULT_MESSAGE" to resultMsg))
        return true
    }

    /** Runs [block] on the main thread while the page's view exists (the page calls on its own thread). */
    private fun onPage(block: () -> Unit) {
        lifecycleScope.launch { if (view != null) block() }
    }

    private fun sendResult(eventName: String, detail: CustomEventResultDetail) {
        val result = CustomEventResult(eventName, detail)
        viewBinding.webPageFragmentWebView.evaluateJavascript(
            "window.dispatchEvent(new CustomEvent(${JSONObject.quote(result.eventName)}, {detail: ${result.detail.toJsonString()}}));",
            null
        )
    }

    private fun sendError(eventName: String, eventId: String?, code: String, message: String) =
        sendResult(eventName, CustomEventResultDetail.Error(eventId, CustomEventError(code = code, message = message)))

    /** Prints [html] (its links relative to [baseUrl]) as the print job [jobName]. */
    private fun print(html: String, baseUrl: String?, jobName: String) {
        val context = requireContext()
        printView = WebView(context).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                    printManager.print(jobName, view.createPrintDocumentAdapter(jobName), null)
                    printView = null
                }
            }
            loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        }
    }

    /** The page script's calls. */
    @Keep
    inner class JsInterface {
        @JavascriptInterface
        fun appInitialized() = onPage { viewBinding.ofmWebPageInitialLoadingWrapper.isVisible = false }

        /** Downloads [url] as [fileName] and opens it; a failure is sent to the page. */
        @JavascriptInterface
        fun downloadFile(url: String, fileName: String, mimeType: String) = onPage {
            openDownload(url, fileName, mimeType) {
                if (view != null) sendError(DOWNLOAD_FILE, null, CustomEventError.LAUNCH_ERROR_CODE, "The file could not be opened.")
            }
        }

        @JavascriptInterface
        fun printHtml(html: String, baseUrl: String, jobName: String) = onPage { print(html, baseUrl.ifEmpty { null }, jobName) }

        /** Opens the partner site [url] in the outside web page, with the web session when it is under the web base URL. */
        @JavascriptInterface
        fun launchSso(url: String) = onPage {
            val link = Uri.parse(url)
            if (link.scheme != "https" && link.scheme != "http") {
                sendError(LAUNCH_SSO, null, CustomEventError.VALIDATION_ERROR_CODE, "Not a web address: $url")
                return@onPage
            }
            val page = Uri.Builder().scheme("mfm").authority("externalweb").appendQueryParameter("url", url)
            menuViewModel.navigateToDeeplink(null, page.build().toString())
            sendResult(LAUNCH_SSO, CustomEventResultDetail.Success(null))
        }

        /**
         * Opens the app's own screen named by [json] (NativeSdkParameters, with an optional
         * "eventId"): mfm://native/<name>, its parameters as the link's payload.
         */
        @JavascriptInterface
        fun launchNativeApp(json: String) = onPage {
            val eventId = runCatching { JSONObject(json).optString("eventId").ifEmpty { null } }.getOrNull()
            val parameters = runCatching { JsonMapperUtil.fromJson(NativeSdkParameters::class.java, json) as NativeSdkParameters }.getOrNull()
            if (parameters == null) {
                sendError(LAUNCH_NATIVE_APP, eventId, CustomEventError.PARSING_ERROR_CODE, "The parameters could not be read.")
                return@onPage
            }
            if (parameters.name.isBlank()) {
                sendError(LAUNCH_NATIVE_APP, eventId, CustomEventError.VALIDATION_ERROR_CODE, "No screen was named.")
                return@onPage
            }
            val link = Uri.parse("mfm://native/" + parameters.name)
            if (!findNavController().graph.hasDeepLink(link)) {
                sendError(LAUNCH_NATIVE_APP, eventId, CustomEventError.LAUNCH_ERROR_CODE, "The app has no screen ${parameters.name}.")
                return@onPage
            }
            val payload = Bundle().apply { parameters.parameters?.forEach { putString(it.key, it.value) } }
            menuViewModel.navigateToDeeplink(payload, link.toString())
            sendResult(LAUNCH_NATIVE_APP, CustomEventResultDetail.Success(eventId))
        }

        /** The user was locked out: signed out to the sign-in screen. */
        @JavascriptInterface
        fun handleLockoutError() = onPage { mainViewModel.sessionEvents.tryEmit(LogoutEvent.Logout(LogoutReasonUtils.LOCKOUT)) }

        /** The web session ran out: signed out to the sign-in screen. */
        @JavascriptInterface
        fun handleTokenExpiredError() = onPage { mainViewModel.sessionEvents.tryEmit(LogoutEvent.Logout(LogoutReasonUtils.SESSION_EXPIRED)) }
    }

    /** The page script's names of the bridge's calls. */
    object JsBridge : WebViewConfigurer() {
        override fun configure(view: WebView) {
            WebViewExtensions.addJsHandler(view, "ast.appInitialized", AppInitializedReference.INSTANCE)
            WebViewExtensions.addJsHandler(view, DOWNLOAD_FILE, DownloadFileReference.INSTANCE)
            WebViewExtensions.addJsHandler(view, "ast.printHtml", PrintHtmlReference.INSTANCE)
            WebViewExtensions.addJsHandler(view, LAUNCH_SSO, LaunchSsoReference.INSTANCE)
            WebViewExtensions.addJsHandler(view, LAUNCH_NATIVE_APP, LaunchNativeAppReference.INSTANCE)
            WebViewExtensions.addJsHandler(view, "ast.userLockoutError", HandleLockoutErrorReference.INSTANCE)
            WebViewExtensions.addJsHandler(view, "ast.tokenExpiredError", HandleTokenExpiredErrorReference.INSTANCE)
        }
    }

    private companion object {
        const val DOWNLOAD_FILE = "ast.downloadFile"
        const val LAUNCH_SSO = "ast.launchSso"
        const val LAUNCH_NATIVE_APP = "ast.launchNativeApp"
    }
}
