package com.cylavel.mfm.web

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The web pages of the signed-in app, against the stub server's web site. Robolectric's WebView
 * fetches nothing and runs no script: the test fetches what the WebView was asked to load, with its
 * headers, and calls the bridge object the page's script calls.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val server get() = driver.server

    private fun open(main: MainActivity, link: String, destination: Int): ShadowWebView {
        main.menuViewModel.navigateToDeeplink(null, link)
        waitFor("the page") { main.navController.currentDestination?.id == destination && main.findViewById<View>(R.id.webPageFragmentWebView) != null }
        val webView = shadowOf(main.requireViewById<WebView>(R.id.webPageFragmentWebView))
        waitFor("the page's load") { webView.lastLoadedUrl != null }
        return webView
    }

    /** The status and body of a GET of [url] with [headers], as the WebView would send it. */
    private fun get(url: String, headers: Map<String, String>): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        val code = connection.responseCode
        return code to (if (code == 200) connection.inputStream else connection.errorStream).bufferedReader().readText()
    }

    private fun nextStarted(main: MainActivity, what: String, matches: (Intent) -> Boolean): Intent {
        var started: Intent? = null
        waitFor(what) { started = shadowOf(main).nextStartedActivity ?: started; started?.let(matches) == true }
        return started!!
    }

    @Test
    fun anAppPageLoadsWithTheWebSessionDownloadsItsPdfAndAnExpiredSessionSignsOut() {
        val main = driver.signInToMain()
        val webView = open(main, "mfm://internalweb/bridge", R.id.destination_internal_web)

        assertEquals(server.baseUrl() + "web/bridge", webView.lastLoadedUrl)
        val (code, page) = get(webView.lastLoadedUrl, webView.lastAdditionalHttpHeaders)
        assertEquals(200, code)
        assertEquals(401, get(webView.lastLoadedUrl, emptyMap()).first)
        val bridge = webView.getJavascriptInterface("AndroidAppJsInterface") as OfmWebPageFragment.JsInterface
        assertTrue(main.requireViewById<View>(R.id.ofmWebPageInitialLoadingWrapper).isShown)
        bridge.appInitialized()
        assertFalse(main.requireViewById<View>(R.id.ofmWebPageInitialLoadingWrapper).isShown)

        val (url, name, type) = Regex("ast\\.downloadFile\\('([^']*)', '([^']*)', '([^']*)'\\)").find(page)!!.destructured
        bridge.downloadFile(url, name, type)
        val view = nextStarted(main, "the PDF viewer") { it.action == Intent.ACTION_VIEW }
        assertEquals("application/pdf", view.type)
        // The viewer is handed the downloaded file through the app's file provider.
        assertEquals("content://${main.packageName}.files/downloads/statement.pdf", view.data.toString())
        val pdf = File(main.cacheDir, "downloads/statement.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Statement of alice"))

        bridge.handleTokenExpiredError()
        nextStarted(main, "the sign-in screen") { it.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun anOutsidePageOpensItsUrlUnderItsTitle() {
        val main = driver.signInToMain()
        val url = server.baseUrl() + "web/partner"
        val webView = open(main, "mfm://externalweb?url=" + Uri.encode(url) + "&title=Partner", R.id.destination_external_web)
        assertEquals(url, webView.lastLoadedUrl)
        waitFor("the title") { main.title?.toString() == "Partner" }
    }
}
