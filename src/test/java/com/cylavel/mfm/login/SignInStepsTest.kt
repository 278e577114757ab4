/*
 * Each test starts on the sign-in screen opened in setUp and signs in as a stub user whose account
 * steers the wizard to one step. These steps are an agreement, an OTP channel and PIN, a lockout,
 * a server refusal and a forced password change; other tests cover links that open the in-app
 * browser. Steps are found by polling for shown views or for fragments of the nav host. Browser
 * pages are checked through the Robolectric WebView shadow's last loaded base URL. view() asserts
 * non-null, so it throws when the id is absent.
 */
package com.cylavel.mfm.login

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.login.internal_browser.InternalBrowserFragment
import com.cylavel.mfm.otp.UserLockoutDialog
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.ViewClickExtensions
import java.time.Duration
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The sign-in wizard's step screens, from the sign-in screen, against the stub middleware. */
@RunWith(RobolectricTestRunner::class)
class SignInStepsTest {
    @get:Rule val driver = AppDriver(drawn = true)
    private val server get() = driver.server
    private val activity get() = driver.activity

    @Before
    fun setUp() {
        driver.launchSignIn()
    }

    @Test
    fun acceptingThePendingAgreementSignsIn() {
        driver.signIn("bob", "bob123")
        driver.waitFor("the agreement") { shown(R.id.agreementWebView) && shown(R.id.acceptButton) }
        view<View>(R.id.acceptButton).performClick()
        driver.waitForMainActivity()
    }

    @Test
    fun otpChannelAndPinSignIn() {
        driver.signIn("carol", "carol123")
        val sms = activity.getString(R.string.otpChannelMobileButtonTitle)
        driver.waitFor("the OTP channel types") {
            // Comparing the title with the string resource means only the SMS channel's own button
            // passes.
            shown(R.id.smsButton) && view<View>(R.id.smsButton).findViewById<TextView>(R.id.title)?.text == sms
        }
        view<View>(R.id.smsButton).performClick()
        // The wait also needs the PIN the stub recorded as sent, because that value is typed in
        // next.
        driver.waitFor("the PIN screen") { shown(R.id.pinInput) && server.mw.user("carol").sentPin != null }
        view<EditText>(R.id.pinInput).setText(server.mw.user("carol").sentPin)
        view<View>(R.id.continueButton).performClick()
        driver.waitForMainActivity()
    }

    @Test
    fun lockoutShowsTheLockoutSheet() {
        // The last of maxFailedAttempts wrong passwords in a row locks; the form is idle after each other.
        repeat(server.mw.maxFailedAttempts - 1) {
            driver.signIn("alice", "wrong")
            // Waiting for the button to re-enable keeps the next attempt from going out while the
            // last one is still in progress.
            driver.waitFor("the error") { shown(R.id.loginErrorView) && view<View>(R.id.loginButton).isEnabled }
        }
        driver.signIn("alice", "wrong")
        driver.waitFor("the lockout sheet") {
            val sheet = lockoutSheet()
            // The fragment alone is not enough: its dialog must be showing and the button must be
            // on screen before it is clicked.
            sheet?.dialog?.isShowing == true && sheet.view?.findViewById<View>(R.id.userLockoutGotItButton)?.isShown == true
        }
        // "Got it" closes the sheet over an idle form, from which another user signs in.
        lockoutSheet()!!.requireView().findViewById<View>(R.id.userLockoutGotItButton)!!.performClick()
        driver.waitFor("the idle form") {
            // The view model's progress state must also be IdleState, not only the button enabled.
            lockoutSheet() == null && view<View>(R.id.loginButton).isEnabled && activity.signInViewModel.progressState.value == SignInState.IdleState
        }
        driver.signIn("bob", "bob123")
        driver.waitFor("the agreement") { shown(R.id.agreementWebView) }
    }

    @Test
    fun aRefusalOfTheServersOwnShowsItsText() {
        // The middleware refuses with an error type the app does not name (a ClientError): its text shows.
        server.register("/mw/v5.0/rest/AuthService/SignIn") {
            // The status is 200 with Success false, so the refusal arrives in the body rather than
            // as an HTTP error.
            StubServer.send(it, 200, "application/json", "{\"Success\":false,\"Error\":{\"Type\":\"GeneralError\",\"Message\":\"Sign-in is paused for this member.\"}}")
        }
        driver.signIn("alice", "alice123")
        driver.waitFor("the server's text") { shown(R.id.loginErrorView) && view<TextView>(R.id.loginErrorText).text.toString() == "Sign-in is paused for this member." }
    }

    @Test
    fun forcedPasswordChangeOffersTheResetPasswordPage() {
        driver.signIn("erin", "erin123")
        var alert: AlertDialog? = null
        driver.waitFor("the password change alert") {
            // as? gives null when there is no dialog or it is not an AlertDialog, so polling
            // continues.
            alert = ShadowDialog.getLatestDialog() as? AlertDialog
            alert?.isShowing == true
        }
        val shown = alert!!
        assertEquals("Your password has expired. Please change it.", shown.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val reset = shown.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.buttonResetPassword), reset.text.toString())
        reset.performClick()
        waitForBrowser(server.baseUrl() + "web/forgot-password")
    }

    @Test
    fun theForgotPasswordLinkOpensItsPage() {
        val link = driver.waitForView(R.id.loginForgotPassword)
        // The link can appear before its listener is set, and a click then would go unhandled.
        driver.waitFor("the link's listener") { link.hasOnClickListeners() }
        link.performClick()
        waitForBrowser(server.baseUrl() + "web/forgot-password")
    }

    @Test
    fun theConfigsLinkOpensTheInAppBrowser() {
        val link = driver.waitForView(R.id.loginAdditionalButton) as TextView
        assertEquals("Help", link.text.toString())
        // The link drops taps within THROTTLE_MS of the last one, timed from 0 (the test clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewClickExtensions.THROTTLE_MS))
        link.performClick()
        waitForBrowser(server.baseUrl() + "web/help")
    }

    @Test
    fun aLinkWithAQuoteReachesItsPageWhole() {
        val url = server.baseUrl() + "web/help?topic=member's"
        val link = driver.waitForView(R.id.loginForgotPassword)
        driver.waitFor("the screen's listeners") { link.hasOnClickListeners() }
        // This calls the view model directly with an address that contains a single quote.
        activity.signInViewModel.openPage(url, false)
        waitForBrowser(url)
        val browser = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<InternalBrowserFragment>().first()
        val page = shadowOf(browser.requireView().findViewById<WebView>(R.id.internalBrowserWebview)).lastLoadDataWithBaseURL.data
        // The script's navigation reads the address back whole.
        assertEquals(url, JSONTokener(page.substringAfter("window.location.replace(").substringBefore(");")).nextValue())
    }

    /** Waits for the in-app browser to load [url] (into its page, after the init config). */
    private fun waitForBrowser(url: String) = driver.waitFor("the in-app browser loading $url") {
        // firstOrNull and the safe calls keep the poll returning false until both the browser
        // fragment and its WebView exist.
        val browser = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<InternalBrowserFragment>().firstOrNull()
        val webView = browser?.view?.findViewById<WebView>(R.id.internalBrowserWebview)
        // Only the last loadDataWithBaseURL counts, so an earlier load of another address does not
        // end the wait.
        webView != null && shadowOf(webView).lastLoadDataWithBaseURL?.baseUrl == url
    }

    /**
     * This is null when no lockout dialog is among the nav host's child fragments, which the
     * idle-form wait relies on.
     */
    private fun lockoutSheet() = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<UserLockoutDialog>().firstOrNull()

    /**
     * The !! throws NullPointerException when the activity has no view with the id.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun shown(id: Int) = driver.shown(id)
}
