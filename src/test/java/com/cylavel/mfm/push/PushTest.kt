/*
 * Holds the push helpers used across this package, together with the middleware push test.
 * deliverPush copies a data map into a Bundle and hands it to a freshly created
 * MfmFirebaseMessagingService. postedNotification polls the shadow NotificationManager for a given
 * id, and tap builds the activity that a notification's content intent names, after asserting its
 * class. PushTest chains these helpers: a push built by the stub middleware, its notification, and
 * the tap through DeepLinkActivity into MainActivity. It finishes with the lookup the stub logged.
 */
package com.cylavel.mfm.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.di.AppComponent
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.deep_link.DeepLinkActivity
import com.cylavel.mfm.push_notifications.MfmFirebaseMessagingService
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Hands [data] to the app's FCM service as Firebase delivers a message. */
fun deliverPush(data: Map<String, String>) {
    // Every entry goes in as a string extra, which is the form RemoteMessage reads its data from.
    val bundle = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
    // Each call builds a new service instance that is only created, never started, and calls
    // onMessageReceived on it directly.
    Robolectric.buildService(MfmFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
}

/** The notification posted under [id], once it shows. */
fun postedNotification(id: Int): android.app.Notification {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Polled until the notification exists; the read after the wait returns it.
    waitFor("notification $id") { shadowOf(manager).getNotification(id) != null }
    return shadowOf(manager).getNotification(id)
}

/** Taps [notification]: the activity its content intent starts, started. */
fun <T : android.app.Activity> tap(notification: android.app.Notification, type: Class<T>): T {
    // savedIntent is the intent the PendingIntent wraps, read through the shadow without sending
    // it.
    val intent = shadowOf(notification.contentIntent).savedIntent
    assertEquals(type.name, intent.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** A push message of the middleware: its notification, and the tap into the signed-in app. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aPushShowsItsMessageAndTheTapOpensItsLinkInTheApp() {
        driver.signInToMain()
        val push = driver.server.mw.push.push("Deposit received", "Your check for $25.00 was deposited.")
        deliverPush(push)
        // The test looks the notification up under the hashCode of the push's notificationId
        // string.
        val notification = postedNotification(push.getValue("notificationId").hashCode())
        assertEquals("Deposit received", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Your check for $25.00 was deposited.", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        tap(notification, DeepLinkActivity::class.java)
        val forwarded = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, forwarded.component?.className)
        // The intent the deep-link screen forwarded is built into MainActivity, whose navigation
        // must reach the main menu.
        val opened = Robolectric.buildActivity(MainActivity::class.java, forwarded).setup().get()
        waitFor("the link's page") { opened.navController.currentDestination?.id == R.id.destination_main_menu }
        assertEquals(DeepLinkActivity.NOTIFICATION_URI.toString(), forwarded.getStringExtra("DEEP_LINK"))
        val component = (app as HiltMfmApp).generatedComponent() as AppComponent
        // The stub logs each lookup as the notification id and the device id joined by one space,
        // and exactly one lookup is expected.
        assertEquals(listOf(push.getValue("notificationId") + " " + component.deviceId), driver.server.mw.push.lookups)
    }

    @Test
    fun aNewTokenIsKeptForTheAppsServices() {
        // A new token handed to a fresh service must end up in the application's pushToken.
        Robolectric.buildService(MfmFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        assertEquals("token-1", (app as HiltMfmApp).pushToken)
    }
}
