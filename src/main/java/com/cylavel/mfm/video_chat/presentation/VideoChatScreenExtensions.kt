package com.cylavel.mfm.video_chat.presentation

import android.content.Context
import android.webkit.WebView
import com.cylavel.mfm.web.OfmWebViewHelper.WebViewSessionManager
import kotlinx.coroutines.flow.StateFlow
import settings.DepositItem

/** The screenshot setting as VideoChatActivity reads it: whether screenshots are allowed. */
internal val DepositItem.isEnabled: StateFlow<Boolean> get() = screenshotsAllowed

/** The web pages' session handling under the names the DocuSign page calls it by. */
internal fun WebViewSessionManager.resumeSessions(context: Context, webViews: List<WebView>) = resume(context, webViews)

internal fun WebViewSessionManager.pauseSessions(context: Context, webViews: List<WebView>) = pause(context, webViews)

internal fun WebViewSessionManager.release(webView: WebView) = destroy(webView)
