/*
 * Drives the launch through the AppDriver rule, which holds the stub server, and waits for views
 * by id. The first test checks that the config was requested and that the settings holder from the
 * Hilt component names the stub's middleware path. The other two tests cover an offered update
 * that is skipped, and a config reply held on a latch until after launch. The screenshot helper
 * draws the form's root view into a bitmap and writes it out as a PNG.
 */
package com.cylavel.mfm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.config.IwsConfigHolder
import app.di.AppComponent
import com.cylavel.ofxclmobile.catholicfcu.R
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start as Android runs it: the manifest's HiltMfmApp and launcher LoginActivity, with the
 * IWS setting pointed at the in-process stub server. Saves target/start-sign-in.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val driver = AppDriver()
    /**
     * This is a getter, so the rule's server is read on each use rather than once when the test
     * instance is built.
     */
    private val server get() = driver.server

    @Test
    fun launcherShowsTheSignInFormAfterTheConfigLoad() {
        val activity = driver.launch(focused = true)
        val form = driver.waitForView(R.id.signInForm)

        assertTrue(server.iws.configRequests.get() > 0)
        val app = activity.application as HiltMfmApp
        val settings: IwsConfigHolder = (app.generatedComponent() as AppComponent).iwsSettingsProvider.get()
        assertEquals(server.baseUrl() + "mw/", settings.tenantName)
        assertNotNull(activity.findViewById<View>(R.id.loginUsername))
        assertNotNull(activity.findViewById<View>(R.id.loginButton))
        screenshot(form.rootView, File("target/start-sign-in.png"))
    }

    @Test
    fun anOptionalUpdateIsOfferedBeforeTheSignInForm() {
        server.iws.setAppVersions(0, 1000)
        driver.launch(focused = true)

        driver.waitForView(R.id.skipUpdateButton).performClick()

        driver.waitForView(R.id.signInForm)
    }

    @Test
    fun theFormStartedBeforeTheConfigArrivedSignsInOnceItHas() {
        // The config's answer is held until the sign-in screen has started (a slow network).
        val arrived = CountDownLatch(1)
        // The handler blocks the stub's request thread on the latch and then passes the request to
        // the stub's own config handler, so the reply is the usual one, only late.
        server.register("/iws/GetConfig") { arrived.await(); server.iws.handle(it) }
        driver.launch()
        // The latch is released only after launch returns, so the sign-in screen has started
        // before the config can arrive.
        arrived.countDown()
        driver.waitForView(R.id.signInForm)
        driver.signIn("alice", "alice123")
        driver.waitForMainActivity()
    }

    private fun screenshot(root: View, file: File) {
        // createBitmap throws on a zero side, so each side is at least one pixel; a root that has
        // not been laid out gives a 1x1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
