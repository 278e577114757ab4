package com.cylavel.mfm.push

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.deep_link.DeepLinkActivity
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Ondot card hub page, reached by its link, with the SDK set up from the IWS config. */
@RunWith(RobolectricTestRunner::class)
class OndotCardhubTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)

    @Test
    fun theCardHubLinkOpensTheCardHubForTheConfiguredEndpoint() {
        // The IWS value is set before any screen starts, so the config that sign-in fetches
        // already offers the card hub.
        driver.server.iws.values["srvondot_cardhub"] = "true"
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mfm://native/ondot-cardhub"), app, DeepLinkActivity::class.java)
        // The deep-link screen's next started intent is what sign-in is given, which carries the
        // link on to the main screen.
        val forwarded = shadowOf(Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()).nextStartedActivity
        val main = driver.signInToMain(forwarded)
        waitFor("the card hub") { main.navController.currentDestination?.id == R.id.destination_ondot_cardhub }
        val hub = main.requireViewById<android.view.ViewGroup>(R.id.ondotCardhubContainer)
        waitFor("the card hub screen") { hub.childCount == 1 }
        // The hub's single child is a group of text views, and their texts are read in child
        // order.
        val texts = (0 until (hub.getChildAt(0) as android.view.ViewGroup).childCount).map {
            ((hub.getChildAt(0) as android.view.ViewGroup).getChildAt(it) as TextView).text.toString()
        }
        // The expected endpoint is the stub server's base URL with cardhub/ appended.
        assertEquals(listOf("Card hub", driver.server.baseUrl() + "cardhub/"), texts)
    }

    @Test
    fun theCardHubsPushShowsItsNotificationWhichOpensTheCardHubLink() {
        driver.server.iws.values["srvondot_cardhub"] = "true"
        driver.launchSignIn()
        // The push carries source cardhub and a card id, and its notification is looked up below
        // under id 222.
        deliverPush(mapOf("source" to "cardhub", "cardId" to "4"))
        val notification = postedNotification(222)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ondotNotificationTitle),
            notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
        val relay = tap(notification, DeepLinkActivity::class.java)
        assertEquals(Uri.parse("mfm://native/ondot-cardhub"), relay.intent.data)
        // The card id comes back inside the DEEP_LINK_PAYLOAD bundle extra, still as the string 4.
        assertEquals("4", relay.intent.getBundleExtra("DEEP_LINK_PAYLOAD")?.getString("cardId"))
    }
}
