package com.cylavel.mfm.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.IwsRepository
import app.di.AppComponent
import app.di.MfmStorage
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.MainActivity
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** Sign-in with user name and password from the sign-in screen, against the stub middleware. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: StubServer
    private lateinit var activity: LoginActivity

    @Before
    fun setUp() {
        server = StubServer.start(0)
        MfmStorage(RuntimeEnvironment.getApplication()).putString(IwsRepository.IWS_URL_KEY, server.iwsUrl())
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("the sign-in form") { activity.findViewById<View>(R.id.signInForm)?.isShown == true }
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun signInOpensMainActivityAndStoresTheUser() {
        signIn("alice", "alice123")
        var started: Intent? = null
        waitFor("MainActivity started") {
            started = shadowOf(activity).nextStartedActivity ?: started
            started?.component?.className == MainActivity::class.java.name
        }
        Robolectric.buildActivity(MainActivity::class.java, started).setup()
        val component = (activity.application as HiltMfmApp).generatedComponent() as AppComponent
        assertNotNull(runBlocking { component.createDataSource().find("alice") })
    }

    @Test
    fun wrongPasswordShowsTheErrorOnTheSignInScreen() {
        signIn("alice", "wrong")
        waitFor("the error") { activity.requireViewById<View>(R.id.loginErrorView).isShown }
        assertEquals(activity.getString(R.string.loginErrorMessage),
            activity.requireViewById<TextView>(R.id.loginErrorText).text.toString())
        assertEquals(1, server.mw.user("alice").failedAttempts)
    }

    @Test
    fun withClientAuthOnTheSignInIsSignedWithTheServersKey() {
        // A mandatory config update turns the client-auth flag on; the app loads it, and the next
        // start's sign-in reads it.
        server.iws.values["srvClient_Auth"] = "true"
        server.iws.publishNewConfig()
        server.iws.setMandatory(true)
        runBlocking { IwsRepository(activity.application, activity.settingsProvider, activity.iwsSettings).loadConfig("") }
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("the sign-in form") { activity.findViewById<View>(R.id.signInForm)?.isShown == true }
        signIn("alice", "alice123")
        waitFor("MainActivity started") {
            shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name
        }
        assertEquals(1, server.mw.clientAuth.verified.get())
    }

    private fun signIn(name: String, password: String) {
        activity.requireViewById<EditText>(R.id.loginUsername).setText(name)
        // The user lookup for a new name clears the password field, so the password comes after it.
        waitFor("the sign-in button") { activity.requireViewById<View>(R.id.loginButton).isEnabled }
        ShadowLooper.idleMainLooper()
        activity.requireViewById<EditText>(R.id.loginPassword).setText(password)
        activity.requireViewById<View>(R.id.loginButton).performClick()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("not seen: $what")
    }
}
