/*
 * Launches the app with AppDriver after setting the app versions in the stub server's IWS config,
 * then checks the update prompt that comes before the sign-in form. With (0, 1000) the prompt is
 * an optional bottom sheet that can be dragged away, and its install button or a failed update
 * opens the store page. With (1000, 1000) the skip button is not shown. Each test sets the
 * versions before launch, because the prompt depends on what the launched app reads.
 */
package com.cylavel.mfm.update

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylavel.mfm.AppDriver
import com.cylavel.ofxclmobile.catholicfcu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The update prompt the IWS config's app versions ask for, before the sign-in form. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @get:Rule val driver = AppDriver()

    @Test
    fun installOpensTheStorePageOfTheAppsPackage() {
        driver.server.iws.setAppVersions(0, 1000)
        val activity = driver.launch(focused = true)
        driver.waitForView(R.id.installUpdateButton).performClick()
        var started: Intent? = null
        // Each read of nextStartedActivity takes the intent off the queue, so `?: started` keeps
        // the first one seen instead of losing it to a later null.
        driver.waitFor("the store page") { started = shadowOf(activity).nextStartedActivity ?: started; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        // The URL is built from the activity's own package name, so the check follows whichever
        // application id the build has.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName), started!!.data)
    }

    @Test
    fun whenPlayCannotBeAskedForTheUpdateTheStorePageOpens() {
        driver.server.iws.setAppVersions(0, 1000)
        val activity = driver.launch(focused = true)
        driver.waitForView(R.id.installUpdateButton)
        // No Play Store on the device: the update's failure opens the store page, without a tap.
        var started: Intent? = null
        // The limit of 10_000 covers the failed update request that comes before the page opens;
        // the other waits pass no limit.
        driver.waitFor("the store page", 10_000) { started = shadowOf(activity).nextStartedActivity ?: started; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
    }

    @Test
    fun theOptionalUpdateCanBeDraggedAway() {
        driver.server.iws.setAppVersions(0, 1000)
        driver.launch(focused = true)
        // The sheet is found through the button's root view by the Material library's bottom sheet
        // id, because the dialog keeps it outside the activity's own views.
        val sheet = driver.waitForView(R.id.installUpdateButton).rootView.requireViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from<View>(sheet)
        assertTrue(behavior.isDraggable)
        // Where a drag down to the bottom ends.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Hiding the sheet must remove the AppUpdateDialog fragment entirely, not just hide its
        // view.
        driver.waitFor("the prompt gone") { driver.activity.supportFragmentManager.fragments.none { it is AppUpdateDialog } }
    }

    @Test
    fun theRequiredUpdateCannotBeSkipped() {
        driver.server.iws.setAppVersions(1000, 1000)
        driver.launch(focused = true)
        driver.waitForView(R.id.installUpdateButton)
        // The wait for the install button comes first, so this checks a prompt that is already
        // shown rather than one still opening.
        assertFalse(driver.shown(R.id.skipUpdateButton))
    }
}
