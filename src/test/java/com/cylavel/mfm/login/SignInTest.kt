package com.cylavel.mfm.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.IwsRepository
import app.di.AppComponent
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.MainActivity
import com.cylavel.ofxclmobile.catholicfcu.R
import app.login.usecase.AuthFailure
import com.cylavel.mfm.auth.json.AuthResponse
import java.net.ConnectException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.runBlocking
import network.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign-in with user name and password from the sign-in screen, against the stub middleware. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val driver = AppDriver()
    private val server get() = driver.server
    private val activity get() = driver.activity

    @Before
    fun setUp() {
        driver.launchSignIn()
    }

    @Test
    fun signInOpensMainActivityAndStoresTheUser() {
        driver.signIn("alice", "alice123")
        Robolectric.buildActivity(MainActivity::class.java, driver.waitForMainActivity()).setup()
        val component = (activity.application as HiltMfmApp).generatedComponent() as AppComponent
        assertNotNull(runBlocking { component.createDataSource().find("alice") })
    }

    @Test
    fun theSignedInUserIsRememberedOnTheNextStart() {
        driver.signIn("alice", "alice123")
        driver.waitForMainActivity()
        driver.launchSignIn()
        driver.waitFor("alice filled in") { activity.requireViewById<EditText>(R.id.loginUsername).text.toString() == "alice" }
        assertEquals(listOf("alice"), activity.signInViewModel.savedUsersState.value.map { it.userName })
    }

    @Test
    fun wrongPasswordShowsTheErrorOnTheSignInScreen() {
        driver.signIn("alice", "wrong")
        driver.waitFor("the error") { activity.requireViewById<View>(R.id.loginErrorView).isShown }
        assertEquals(activity.getString(R.string.loginErrorMessage),
            activity.requireViewById<TextView>(R.id.loginErrorText).text.toString())
        assertEquals(1, server.mw.user("alice").failedAttempts)
        // The form is idle again: the member types the password again and signs in.
        driver.waitFor("the sign-in button") { activity.requireViewById<View>(R.id.loginButton).isEnabled }
        assertFalse(activity.requireViewById<View>(R.id.loginProgress).isShown)
        driver.signIn("alice", "alice123")
        driver.waitForMainActivity()
    }

    @Test
    fun aRefusedSecureConnectionShowsTheSecureConnectionError() {
        // The server's TLS refused (an unverified server) is CertPinningFailed, which the wizard
        // fails with UnknownError; other network failures stay "try back shortly".
        assertEquals(AuthMwResponse.CertPinningFailed, ApiResultMapper.toAuthMwResponse<AuthResponse>(ApiResult.IOError(SSLPeerUnverifiedException("not verified"))))
        assertEquals(AuthMwResponse.TryBackShortly, ApiResultMapper.toAuthMwResponse<AuthResponse>(ApiResult.IOError(ConnectException())))
        // The wizard's failure, as the sign-in screen gets it (after a first one, so the screen listens).
        driver.signIn("alice", "wrong")
        driver.waitFor("the error") { activity.requireViewById<View>(R.id.loginErrorView).isShown && activity.requireViewById<View>(R.id.loginButton).isEnabled }
        activity.signInViewModel.contentFlow.value = ContentState.Error(AuthFailure.UnknownError.instance)
        driver.waitFor("the secure connection error") {
            activity.requireViewById<View>(R.id.loginErrorView).isShown && activity.requireViewById<TextView>(R.id.loginErrorText).text.toString() == activity.getString(R.string.msgSecureConnectionErrorLogin)
        }
    }

    @Test
    fun withClientAuthOnTheSignInIsSignedWithTheServersKey() {
        // A mandatory config update turns the client-auth flag on; the app loads it, and the next
        // start's sign-in reads it.
        server.iws.values["srvClient_Auth"] = "true"
        server.iws.publishNewConfig()
        server.iws.setMandatory(true)
        runBlocking { IwsRepository(activity.application, activity.settingsProvider, activity.iwsSettings).loadConfig("") }
        driver.launchSignIn()
        driver.signIn("alice", "alice123")
        driver.waitForMainActivity()
        assertEquals(1, server.mw.clientAuth.verified.get())
    }
}
