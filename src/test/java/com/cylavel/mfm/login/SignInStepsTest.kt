package com.cylavel.mfm.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.otp.UserLockoutDialog
import com.cylavel.ofxclmobile.catholicfcu.R
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
            shown(R.id.smsButton) && view<View>(R.id.smsButton).findViewById<TextView>(R.id.title)?.text == sms
        }
        view<View>(R.id.smsButton).performClick()
        driver.waitFor("the PIN screen") { shown(R.id.pinInput) && server.mw.user("carol").sentPin != null }
        view<EditText>(R.id.pinInput).setText(server.mw.user("carol").sentPin)
        view<View>(R.id.continueButton).performClick()
        driver.waitForMainActivity()
    }

    @Test
    fun lockoutShowsTheLockoutSheet() {
        server.mw.user("alice").locked = true
        driver.signIn("alice", "alice123")
        driver.waitFor("the lockout sheet") {
            val sheet = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<UserLockoutDialog>().firstOrNull()
            sheet?.dialog?.isShowing == true && sheet.view?.findViewById<View>(R.id.userLockoutGotItButton)?.isShown == true
        }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun shown(id: Int) = driver.shown(id)
}
