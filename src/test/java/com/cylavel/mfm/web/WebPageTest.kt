/*
 * Tests the signed-in app's web pages. Each test signs in with driver.signInToMain and opens a
 * page through a menu deep link with open. It then plays the page's part: it fetches the loaded
 * URL itself with get, calls the JsInterface bridge, or drives the WebView's chrome client.
 * Results are read from the shadow WebView's loaded URL, headers, history and evaluated script,
 * from the navigation destination, from intents gathered by nextStarted, and from files in the
 * cache directory. The @Before step runs before each test so FileProvider works out its folders
 * again from that test's app.
 */
package com.cylavel.mfm.web

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import stubserver.WebStub

/**
 * The web pages of the signed-in app, against the stub server's web site. Robolectric's WebView
 * fetches nothing and runs no script: the test fetches what the WebView was asked to load, with its
 * headers, and calls the bridge object the page's script calls.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val server get() = driver.server

    /** FileProvider keeps each authority's folders in a static cache, made from the first test's app. */
    @Before
    fun forgetTheFileProvidersFolders() {
        // The private static field is reached by reflection and emptied; without this, a later
        // test would get content URIs mapped to an earlier app's folders.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /** Opens [link] as the menu does; the page's WebView once it was asked to load. */
    private fun open(main: MainActivity, link: String, destination: Int): WebView {
        main.menuViewModel.navigateToDeeplink(null, link)
        // The destination and the WebView are waited for together, because the fragment's view can
        // appear after the destination changes.
        waitFor("the page") { main.navController.currentDestination?.id == destination && main.findViewById<View>(R.id.webPageFragmentWebView) != null }
        val webView = main.requireViewById<WebView>(R.id.webPageFragmentWebView)
        // The shadow records a URL only once the fragment has called loadUrl.
        waitFor("the page's load") { shadowOf(webView).lastLoadedUrl != null }
        return webView
    }

    /** The status and body of a GET of [url] with [headers], as the WebView would send it. */
    private fun get(url: String, headers: Map<String, String>): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        // Reading responseCode sends the request; for a non-200 reply the body comes from
        // errorStream, because inputStream would throw.
        val code = connection.responseCode
        return code to (if (code == 200) connection.inputStream else connection.errorStream).bufferedReader().readText()
    }

    private fun nextStarted(main: MainActivity, what: String, matches: (Intent) -> Boolean): Intent {
        var started: Intent? = null
        // An intent that does not match is held only until a newer one replaces it, so intents
        // started before the wanted one are passed over.
        waitFor(what) { started = shadowOf(main).nextStartedActivity ?: started; started?.let(matches) == true }
        return started!!
    }

    @Test
    fun anAppPageLoadsWithTheWebSessionDownloadsItsPdfAndAnExpiredSessionSignsOut() {
        val main = driver.signInToMain()
        val webView = shadowOf(open(main, "mfm://internalweb/bridge", R.id.destination_internal_web))

        assertEquals(server.baseUrl() + "web/bridge", webView.lastLoadedUrl)
        // The WebView's extra headers must carry the session, since the same GET without them gets
        // a 401.
        val (code, page) = get(webView.lastLoadedUrl, webView.lastAdditionalHttpHeaders)
        assertEquals(200, code)
        assertEquals(401, get(webView.lastLoadedUrl, emptyMap()).first)
        val bridge = webView.getJavascriptInterface("AndroidAppJsInterface") as OfmWebPageFragment.JsInterface
        // The loading overlay stays until the page's script reports itself ready through
        // appInitialized.
        assertTrue(main.requireViewById<View>(R.id.ofmWebPageInitialLoadingWrapper).isShown)
        bridge.appInitialized()
        assertFalse(main.requireViewById<View>(R.id.ofmWebPageInitialLoadingWrapper).isShown)

        // Pulls the three quoted arguments of the page's ast.downloadFile call out of the fetched
        // HTML; !! fails the test if the page has no such call.
        val (url, name, type) = Regex("ast\\.downloadFile\\('([^']*)', '([^']*)', '([^']*)'\\)").find(page)!!.destructured
        bridge.downloadFile(url, name, type)
        val view = nextStarted(main, "the PDF viewer") { it.action == Intent.ACTION_VIEW }
        assertEquals("application/pdf", view.type)
        // The viewer is handed the downloaded file through the app's file provider.
        assertEquals("content://${main.packageName}.files/downloads/statement.pdf", view.data.toString())
        // Read as ISO_8859_1 so each byte becomes one character and the PDF's binary bytes decode
        // without error.
        val pdf = File(main.cacheDir, "downloads/statement.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Statement of alice"))

        // An expired token reported by the page signs the user out to LoginActivity.
        bridge.handleTokenExpiredError()
        nextStarted(main, "the sign-in screen") { it.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun aDownloadedTiffImageOpensAsAPng() {
        val main = driver.signInToMain()
        val webView = shadowOf(open(main, "mfm://internalweb/bridge", R.id.destination_internal_web))
        val bridge = webView.getJavascriptInterface("AndroidAppJsInterface") as OfmWebPageFragment.JsInterface

        bridge.downloadFile(server.baseUrl() + "web/check.tif", "check.tif", "image/tiff")
        val view = nextStarted(main, "the image viewer") { it.action == Intent.ACTION_VIEW }
        // A TIFF download is handed to the viewer as PNG, saved under the same base name with a
        // .png extension and the same width and height.
        assertEquals("image/png", view.type)
        val png = BitmapFactory.decodeFile(File(main.cacheDir, "downloads/check.png").path)
        assertEquals(WebStub.CHECK_WIDTH to WebStub.CHECK_HEIGHT, png.width to png.height)
    }

    @Test
    fun anOutsidePageOpensItsUrlUnderItsTitle() {
        val main = driver.signInToMain()
        val url = server.baseUrl() + "web/partner"
        // The target URL is encoded into the link's query so its own characters survive, and the
        // title goes in a second parameter.
        val webView = open(main, "mfm://externalweb?url=" + Uri.encode(url) + "&title=Partner", R.id.destination_external_web)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        waitFor("the title in the toolbar") { main.binding.toolbar.title?.toString() == "Partner" }
        // A link without its url loads nothing.
        main.menuViewModel.navigateToDeeplink(null, "mfm://externalweb?title=Other")
        waitFor("the other title") { main.binding.toolbar.title?.toString() == "Other" }
        // The WebView still holds the first URL, so the link without a url loaded nothing.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun anOutsidePageOfAnotherSiteGetsNoSession() {
        val main = driver.signInToMain()
        val url = "https://outside.example/collect"
        val webView = shadowOf(open(main, "mfm://externalweb?url=" + Uri.encode(url), R.id.destination_external_web))
        assertEquals(url, webView.lastLoadedUrl)
        // orEmpty covers a load made with no extra headers at all; in either case no Cookie may go
        // to another host.
        assertFalse(webView.lastAdditionalHttpHeaders.orEmpty().containsKey("Cookie"))
    }

    @Test
    fun backGoesThroughThePageHistoryThenLeavesThePage() {
        val main = driver.signInToMain()
        val webView = open(main, "mfm://internalweb/bridge", R.id.destination_internal_web)
        val first = shadowOf(webView).lastLoadedUrl
        // The pages the WebView has shown: the first one, then a link the user followed.
        shadowOf(webView).pushEntryToHistory(first)
        shadowOf(webView).pushEntryToHistory(server.baseUrl() + "web/next")

        // The first back press goes back in the WebView's history and stays on the page.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(first, webView.url)
        assertEquals(R.id.destination_internal_web, main.navController.currentDestination?.id)
        // With the WebView back at its first entry, the next press leaves the page for the main
        // menu.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the page left") { main.navController.currentDestination?.id == R.id.destination_main_menu }
    }

    @Test
    fun aPopupOpensInTheWebTabUnlessTheSettingsOpenItsLinkInThePage() {
        // The user's settings list the bridge and partner pages as ones that open in the app's
        // page.
        server.mw.settings.of("alice").webOpenInAppUrlPatterns.add(arrayOf(".*/web/bridge", ".*/web/partner"))
        val main = driver.signInToMain()
        val webView = open(main, "mfm://internalweb/bridge", R.id.destination_internal_web)
        val chrome = shadowOf(webView).webChromeClient

        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, server.baseUrl() + "web/partner"))
        // With no message to fill, a popup whose link matches the settings loads in the same
        // WebView and stays on this destination.
        assertTrue(chrome.onCreateWindow(webView, false, true, null))
        assertEquals(server.baseUrl() + "web/partner", shadowOf(webView).lastLoadedUrl)
        assertEquals(R.id.destination_internal_web, main.navController.currentDestination?.id)

        // The help page matches no pattern, so its popup goes to the web tab instead.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, server.baseUrl() + "web/help"))
        val transport = webView.WebViewTransport()
        // The platform hands the new window back through a Message whose obj is a
        // WebViewTransport; the app sets transport.webView to the tab's WebView.
        val window = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport }
        assertTrue(chrome.onCreateWindow(webView, false, true, window))
        waitFor("the web tab") { main.navController.currentDestination?.id == R.id.destination_ofm_tab && transport.webView != null }
        val tab = transport.webView!!
        assertTrue(tab.isShown && tab !== webView)
        // Closing the popup window closes the tab and returns to the page that opened it.
        shadowOf(tab).webChromeClient.onCloseWindow(tab)
        waitFor("the tab closed") { main.navController.currentDestination?.id == R.id.destination_internal_web }
    }

    @Test
    fun aPagesLocationRequestShowsTheRationaleThenTheDeniedDialog() {
        val main = driver.signInToMain()
        val webView = open(main, "mfm://internalweb/bridge", R.id.destination_internal_web)
        val chrome = shadowOf(webView).webChromeClient
        // The page title received here is the name the rationale text uses.
        chrome.onReceivedTitle(webView, "Statements")
        var answer: Boolean? = null
        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1") { _, allow, _ -> answer = allow }
        waitFor("the rationale") { main.navController.currentDestination?.id == R.id.permissionRequestDialog }
        val description = dialogView(main).requireViewById<TextView>(R.id.permissionDialogDescription).text.toString()
        assertTrue(description, description.startsWith("Statements asks for your location."))

        dialogView(main).requireViewById<View>(R.id.permissionRequestAllowButton).performClick()
        // The page gets its answer as soon as Allow is tapped, before the system's own prompt.
        waitFor("the page's answer") { answer == true }
        // The app itself has no location permission yet: the system asks, and the user denies.
        waitFor("the system's prompt") { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        // One DENIED for each requested permission, sized from the request so it matches whatever
        // set the app asked for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitFor("the denied dialog") { main.navController.currentDestination?.id == R.id.permissionDeniedDialog }
    }

    /**
     * The top dialog is the last fragment in the nav host's child fragment manager.
     */
    private fun dialogView(main: MainActivity): View =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last() as DialogFragment).requireView()

    @Test
    fun thePagesLaunchesOpenTheNamedScreenOrTellThePageWhyNot() {
        val main = driver.signInToMain()
        val webView = shadowOf(open(main, "mfm://internalweb/bridge", R.id.destination_internal_web))
        val bridge = webView.getJavascriptInterface("AndroidAppJsInterface") as OfmWebPageFragment.JsInterface

        // Malformed JSON is answered with Code 400 through script run in the page.
        bridge.launchNativeApp("{\"eventId\": \"e1\", \"name\": ")
        assertTrue(webView.lastEvaluatedJavascript, webView.lastEvaluatedJavascript.contains("\"Code\":\"400\""))
        // An unknown screen name gets Code 500, and the answer carries the event id "e2" so the
        // page can match it to its request.
        bridge.launchNativeApp("{\"eventId\": \"e2\", \"name\": \"nowhere\"}")
        assertTrue(webView.lastEvaluatedJavascript, webView.lastEvaluatedJavascript.contains("\"Code\":\"500\"") && webView.lastEvaluatedJavascript.contains("e2"))
        // A known name such as "accounts" navigates instead of answering with an error.
        bridge.launchNativeApp("{\"eventId\": \"e3\", \"name\": \"accounts\"}")
        waitFor("the accounts screen") { main.navController.currentDestination?.id == R.id.destination_accounts }
    }
}
