package com.cylavel.mfm.web

import android.os.Bundle
import android.os.Message
import android.webkit.WebView
import androidx.fragment.app.setFragmentResult
import common.AppState

/**
 * The web tab: a page's popup window (argument RESULT_MESSAGE, the WebView's request for the new
 * window) shown over the page that opened it. The app's bottom bar is off meanwhile; when the
 * window closes itself, the tab closes (OfmWebPageTabResultListener).
 */
class OfmWebPageTabFragment : RootWebPageFragment() {

    override fun postViewCreated() {
        parentFragmentManager.setFragmentResultListener(TAB_CLOSED, viewLifecycleOwner, OfmWebPageTabResultListener(this))
        activity?.let { AppState.setEnabled(it, false) }
        // The request is answered once: the window's WebView is this tab's.
        @Suppress("DEPRECATION")
        val message = arguments?.getParcelable<Message>("RESULT_MESSAGE") ?: return
        arguments?.remove("RESULT_MESSAGE")
        (message.obj as? WebView.WebViewTransport)?.webView = viewBinding.webPageFragmentWebView
        message.sendToTarget()
    }

    override fun onCloseWindow() = setFragmentResult(TAB_CLOSED, Bundle())

    private companion object {
        const val TAB_CLOSED = "ofmWebPageTabClosed"
    }
}
