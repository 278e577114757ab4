/*
 * Checks through the stub middleware's recorded events that analytics reach it. The sign-in and
 * bottom-bar selections are uploaded, and an event is kept in the app's queue while uploads fail
 * and sent once they succeed. A failed sign-in's event rides along with the deferred settings
 * request. The queue is fetched from the Hilt component on each access, and each uploaded event is
 * matched as an exact string of endpoint, "EVENT", screen, action and result.
 */
package com.cylavel.mfm.analytics

import analytics.EventQueue
import app.di.AppComponent
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.waitFor
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.UserSettingsStub

/** The app's analytics events reach the stub middleware's AnalyticsService. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val server get() = driver.server
    private val queue: EventQueue
        get() = ((RuntimeEnvironment.getApplication() as HiltMfmApp).generatedComponent() as AppComponent).analyticsEventStoreProvider.get()

    private fun received(event: String) = server.mw.analytics.events.contains(event)

    @Test
    fun theSignInAndTheOpenedScreensAreUploadedAtEachIntervalAndAFailedUploadIsSentByTheNext() {
        // This shortens the burst interval the stub's config gives the app, so the waits below see
        // each upload soon.
        server.iws.analyticsBurstInterval = 1
        val main = driver.signInToMain()
        waitFor("the sign-in event uploaded") { received("AnalyticsService/events EVENT LOGIN_AUTH SUCCESS ") }

        main.binding.bottomBar.selectedItemId = 1  // the main menu
        waitFor("the main menu's event uploaded") { received("AnalyticsService/events EVENT bottom_bar menu_item_selected /main_menu") }

        server.mw.analytics.failing = true
        // Uploads are counted before the selection, so the wait below needs a new, failing attempt
        // rather than an earlier success.
        val uploads = server.requests.count { it.endsWith("AnalyticsService/events") }
        main.binding.bottomBar.selectedItemId = 0  // the accounts screen
        waitFor("a failed upload") { server.requests.count { it.endsWith("AnalyticsService/events") } > uploads }
        // The failed upload must leave the event in the queue; otherwise the next upload would
        // have nothing to resend.
        waitFor("the event kept for the next upload") { queue.events.any { it.result == "/accounts" } }
        assertFalse(received("AnalyticsService/events EVENT bottom_bar menu_item_selected /accounts"))

        server.mw.analytics.failing = false
        waitFor("the kept event uploaded") { received("AnalyticsService/events EVENT bottom_bar menu_item_selected /accounts") }
        waitFor("the queue emptied") { queue.events.isEmpty() }
        main.viewModelStore.clear()  // ends the uploads, as MainActivity's end does
    }

    @Test
    fun queuedEventsGoAlongWithTheDeferredSettingsRequest() {
        server.mw.settings.of("alice").features.add(UserSettingsStub.Feature("TRANSFERS").apply { deferred = true })
        driver.launchSignIn()
        driver.signIn("alice", "wrong")
        driver.waitFor("the failed sign-in's event") { queue.events.any { it.screenName == "LOGIN_AUTH" && it.action == "FAILED" } }
        driver.signIn("alice", "alice123")
        driver.waitForMainActivity()
        waitFor("the event sent with the request") { received("UserSettingsService/GetDeferedSettings EVENT LOGIN_AUTH FAILED ") }
        // Once the event has gone with the settings request, it is no longer in the queue.
        assertFalse(queue.events.any { it.action == "FAILED" })
    }
}
