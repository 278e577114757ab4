package com.cylavel.mfm.web

/** The web pages' name for OfmWebViewHelper's session manager. */
typealias WebViewSessionManager = OfmWebViewHelper.WebViewSessionManager
