package com.cylavel.mfm.login.internal_browser

/**
 * The in-app browser's own URL handler, asked before the web view client's: it takes no URL
 * (returns false), so the page's links go the client's way (web links load, others open outside).
 */
class InternalBrowserRequestHandler : (String) -> Boolean {
    override fun invoke(url: String): Boolean = false
}
