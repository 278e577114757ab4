package com.cylavel.mfm.login

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.IwsRepository
import app.di.MfmStorage
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.otp.UserLockoutDialog
import com.cylavel.ofxclmobile.catholicfcu.R
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The sign-in wizard's step screens, from the sign-in screen, against the stub middleware. */
@RunWith(RobolectricTestRunner::class)
class SignInStepsTest {
    private lateinit var server: StubServer
    private lateinit var activity: LoginActivity

    @Before
    fun setUp() {
        server = StubServer.start(0)
        MfmStorage(RuntimeEnvironment.getApplication()).putString(IwsRepository.IWS_URL_KEY, server.iwsUrl())
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("the sign-in form") { shown(R.id.signInForm) }
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun acceptingThePendingAgreementSignsIn() {
        signIn("bob", "bob123")
        waitFor("the agreement") { shown(R.id.agreementWebView) && shown(R.id.acceptButton) }
        view<View>(R.id.acceptButton).performClick()
        waitForMainActivity()
    }

    @Test
    fun otpChannelAndPinSignIn() {
        signIn("carol", "carol123")
        val sms = activity.getString(R.string.otpChannelMobileButtonTitle)
        waitFor("the OTP channel types") {
            shown(R.id.smsButton) && view<View>(R.id.smsButton).findViewById<TextView>(R.id.title)?.text == sms
        }
        view<View>(R.id.smsButton).performClick()
        waitFor("the PIN screen") { shown(R.id.pinInput) && server.mw.user("carol").sentPin != null }
        view<EditText>(R.id.pinInput).setText(server.mw.user("carol").sentPin)
        view<View>(R.id.continueButton).performClick()
        waitForMainActivity()
    }

    @Test
    fun lockoutShowsTheLockoutSheet() {
        server.mw.user("alice").locked = true
        signIn("alice", "alice123")
        waitFor("the lockout sheet") {
            val sheet = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<UserLockoutDialog>().firstOrNull()
            sheet?.dialog?.isShowing == true && sheet.view?.findViewById<View>(R.id.userLockoutGotItButton)?.isShown == true
        }
    }

    private fun signIn(name: String, password: String) {
        view<EditText>(R.id.loginUsername).setText(name)
        // The user's lookup clears the password field, so the password goes in after it.
        waitFor("the sign-in button") { view<View>(R.id.loginButton).isEnabled && activity.signInViewModel.loginForm.username == name }
        view<EditText>(R.id.loginPassword).setText(password)
        waitFor("the password") { activity.signInViewModel.loginForm.password == password }
        view<View>(R.id.loginButton).performClick()
    }

    private fun waitForMainActivity() {
        var started: Intent? = null
        waitFor("MainActivity started") {
            started = shadowOf(activity).nextStartedActivity ?: started
            started?.component?.className == MainActivity::class.java.name
        }
    }

    private val frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun shown(id: Int) = activity.findViewById<View>(id)?.isShown == true

    /**
     * Runs the main looper until [condition], its clock moving on and the window drawn each round
     * (Robolectric draws no frames itself), so the login host's MotionLayout transitions play.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.window.decorView.draw(Canvas(frame))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("not seen: $what")
    }
}
