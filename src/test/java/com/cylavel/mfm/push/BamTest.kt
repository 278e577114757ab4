/*
 * Drives the BAM approval flow end to end under Robolectric, with the stub server's BAM part as
 * the other side. Before each test, the software keystore is installed and the IWS value srvBam is
 * turned on. approvalScreen then signs in and waits until the stub reports alice's key state. It
 * delivers the stub-built push through deliverPush and builds the BamActivity that the push
 * started. Each test presses one of the screen's buttons and compares the shown message with the
 * outcomes the stub recorded.
 */
package com.cylavel.mfm.push

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.bam.BamActivity
import com.cylavel.mfm.deep_link.DeepLinkActivity
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import devicestub.SoftwareKeyStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * BAM approval: alice's keystore key is registered at her sign-in; a BAM push opens the approval
 * screen, and her answer, signed with that key, gets the BAM server's verdict.
 */
@RunWith(RobolectricTestRunner::class)
class BamTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    /**
     * Read through getters, so each use goes to the driver's server and application at that
     * moment.
     */
    private val bam get() = driver.server.mw.bam
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun enableBam() {
        // Set up ahead of the sign-in in every test, because that sign-in is where alice's
        // keystore key is registered.
        SoftwareKeyStore.install()
        driver.server.iws.values["srvBam"] = "true"
    }

    /** Signs alice in (her key registered), then delivers the server's approval request for her. */
    private fun approvalScreen(): BamActivity {
        driver.signInToMain()
        // The request is built only after the stub's status for alice reads NotEnrolledInApp,
        // which this test takes as her key being known.
        waitFor("alice's key") { bam.statuses["alice"] == "NotEnrolledInApp" }
        val push = bam.request("alice")
        deliverPush(push)
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // started and a later null poll cannot lose it.
        waitFor("the approval screen") { started = shadowOf(app).nextStartedActivity ?: started; started?.component?.className == BamActivity::class.java.name }
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up at once.
        return Robolectric.buildActivity(BamActivity::class.java, started).setup().get()
    }

    private fun message(screen: BamActivity) = screen.requireViewById<TextView>(R.id.bamMessage).text.toString()

    @Test
    fun anApprovalSignedWithTheRegisteredKeySucceeds() {
        val screen = approvalScreen()
        assertEquals(screen.getString(R.string.bamPromptTitle), message(screen))
        screen.requireViewById<TextView>(R.id.bamPrimaryButton).performClick()
        waitFor("the server's answer") { message(screen) == screen.getString(R.string.bamSuccessTitle) }
        // The stub's outcomes, read as a list, must hold exactly one answer, and it must be
        // Success.
        assertEquals(listOf("Success"), bam.outcomes.values.toList())

        // Done goes on through the deep-link screen, as a BAM push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.requireViewById<View>(R.id.bamCloseButton).performClick()
        var next: Intent? = null
        // Uses the same keep-the-first-non-null polling as approvalScreen, since each read of
        // nextStartedActivity consumes it.
        waitFor("the deep-link screen") { next = shadowOf(app).nextStartedActivity ?: next; next?.component?.className == DeepLinkActivity::class.java.name }
        assertEquals(DeepLinkActivity.BAM_URI, next!!.data)
        assertTrue(next!!.getBooleanExtra("BAM_PUSH", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aCancelledApprovalIsAnsweredAndTheScreenCloses() {
        val screen = approvalScreen()
        // Finishing is checked straight after the click, while the Blocked answer only reaches the
        // stub later, hence the wait after it.
        screen.requireViewById<TextView>(R.id.bamSecondaryButton).performClick()
        assertTrue(screen.isFinishing)
        waitFor("the server's answer") { bam.outcomes.values.toList() == listOf("Blocked") }
    }

    @Test
    fun aSignatureTheRegisteredKeyDoesNotVerifyIsBlocked() {
        val screen = approvalScreen()
        // The stub's key for alice changes after the screen is open, so an answer signed with the
        // key from sign-in no longer verifies.
        bam.rekey("alice")
        screen.requireViewById<TextView>(R.id.bamPrimaryButton).performClick()
        waitFor("the server's answer") { message(screen) == screen.getString(R.string.bamBlockedTitle) }
        assertEquals(listOf("Blocked"), bam.outcomes.values.toList())
    }
}
