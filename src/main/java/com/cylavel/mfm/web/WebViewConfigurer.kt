package com.cylavel.mfm.web

import android.webkit.WebView

/** Something set on a WebView before its pages load, such as the page script's handlers. */
abstract class WebViewConfigurer {
    abstract fun configure(view: WebView)
}
