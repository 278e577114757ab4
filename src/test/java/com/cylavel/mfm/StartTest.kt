package com.cylavel.mfm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.config.IwsConfigHolder
import app.config.IwsRepository
import app.di.AppComponent
import app.di.MfmStorage
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.ofxclmobile.catholicfcu.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * The app's start as Android runs it: the manifest's HiltMfmApp and launcher LoginActivity, with the
 * IWS setting pointed at the in-process stub server. Saves target/start-sign-in.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        MfmStorage(RuntimeEnvironment.getApplication()).putString(IwsRepository.IWS_URL_KEY, server.iwsUrl())
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun launcherShowsTheSignInFormAfterTheConfigLoad() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().windowFocusChanged(true).get()
        val form = waitForView(activity, R.id.signInForm)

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
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().windowFocusChanged(true).get()

        waitForView(activity, R.id.skipUpdateButton).performClick()

        waitForView(activity, R.id.signInForm)
    }

    private fun waitForView(activity: LoginActivity, id: Int): View {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            val view = activity.findViewById<View>(id)
                ?: activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(id) }
            if (view != null && view.isShown) return view
            Thread.sleep(50)
        }
        throw AssertionError("view not shown: " + activity.resources.getResourceEntryName(id) + " " + activity.supportFragmentManager.fragments)
    }

    private fun screenshot(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
