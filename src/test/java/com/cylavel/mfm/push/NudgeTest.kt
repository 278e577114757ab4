/*
 * Checks when the nudge SDK starts and how its receiver, push and permission pieces behave in the
 * app. Before each test, the SDK singleton is cleared, the srvEltenix_notifications IWS value is
 * turned on, and the notification and location permissions are granted. Tests that launch the app
 * first write the user's switch through MfmStorage and treat a non-null NudgeSdk.instance as the
 * SDK having started. The others deliver a push through deliverPush and follow its notification
 * tap, or send the boot broadcast and drive the permission activity. They then read the last entry
 * of Analytics.events.
 */
package com.cylavel.mfm.push

import analytics.Analytics
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.di.MfmStorage
import com.cylavel.mfm.AppDriver
import com.cylavel.ofxclmobile.catholicfcu.R
import com.eltenix.nudgeBase.InvisiblePermissionsRequestActivityBase
import com.eltenix.nudgeBase.NotificationTappedActivity
import com.eltenix.nudgeGeo.LocationService
import nudge.Nudge
import nudgesdk.NudgeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * The nudge (Eltenix push) SDK: started at the app's start when the IWS config offers the feature
 * and the user's switch allows it; its pushes relayed to their notification and tap; its boot
 * receiver and permission activity.
 */
@RunWith(RobolectricTestRunner::class)
class NudgeTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun offerNudgesWithTheirPermissionsGranted() {
        NudgeSdk.instance = null  // the SDK's singleton outlives a test's application
        driver.server.iws.values["srvEltenix_notifications"] = "true"
        // Granted up front; the notification-permission test then denies that one permission again
        // on its own.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @Test
    fun theSdkStartsAndRegistersWhenTheSwitchIsOn() {
        // The stored boolean is written before launch, so start-up reads the switch as on.
        MfmStorage(app).writeBoolean(true)
        driver.launch(focused = true)
        driver.waitFor("the nudge SDK") { NudgeSdk.instance != null }
        // nextStartedService removes and returns the first service started, which must be the
        // SDK's LocationService.
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // A device id and the app's small push icon stored in the SDK's settings show that its
        // registration ran; 0 is only the default when the key is absent.
        assertNotNull(Nudge.settings.getString("nudgeDeviceId"))
        assertEquals(R.drawable.icon_pn_small, Nudge.settings.preferences.getInt("notiIconResId", 0))
    }

    @Test
    fun theSdkStartsWhileTheNotificationPermissionIsAskedFor() {
        // With the notification permission denied, start-up asks for it, and the SDK must still
        // come up in the meantime.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        MfmStorage(app).writeBoolean(true)
        driver.launch(focused = true)
        driver.waitFor("the nudge SDK") { NudgeSdk.instance != null }
    }

    @Test
    fun theSdkStaysOffWhenTheSwitchIsOff() {
        MfmStorage(app).writeBoolean(false)
        val login = driver.launch(focused = true)
        // loginContinued marks that start-up is past its permission step, so the checks that
        // follow are not made before the SDK would have had its chance to start.
        driver.waitFor("the start-up permissions") { login.loginViewModel.loginContinued }
        assertNull(NudgeSdk.instance)
        // No service at all may have been started when the switch is off.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun aNudgePushShowsItsNotificationAndTheTapOpensItsUrl() {
        driver.launchSignIn()
        // isNudge marks the payload as the SDK's, and id 7 is the notification id that
        // postedNotification is asked for below.
        deliverPush(mapOf("isNudge" to "true", "id" to "7", "title" to "Visit us", "body" to "A branch is near you.",
            "name" to "branch", "url" to "https://www.example.org/branch"))
        val notification = postedNotification(7)
        assertEquals("A branch is near you.", notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        // tap checks that the content intent targets NotificationTappedActivity, which must then
        // start an ACTION_VIEW on the push's url.
        tap(notification, NotificationTappedActivity::class.java)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://www.example.org/branch"), opened.data)
        assertEquals("User Tapped Notification", Analytics.events.last()["event"])
    }

    @Test
    fun theBootReceiverStartsTheSdksTrackingAndThePermissionActivityTracksTheAnswer() {
        // setPackage limits the broadcast to this app's receivers, and idling the main looper lets
        // the boot receiver run before the event is read.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals("Analytics Started", Analytics.events.last()["event"])

        // The extra value notifications selects the notification permission, as the requested list
        // asserted below shows.
        val ask = Intent(app, InvisiblePermissionsRequestActivityBase::class.java).putExtra("permission", "notifications")
        val activity = Robolectric.buildActivity(InvisiblePermissionsRequestActivityBase::class.java, ask).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Robolectric shows no system dialog, so the answer is handed straight to the activity as
        // a grant; it then records Accept and finishes.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("Accept", Analytics.events.last()["event"])
        assertTrue(activity.isFinishing)
    }
}
