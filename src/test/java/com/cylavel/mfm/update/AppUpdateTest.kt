package com.cylavel.mfm.update

import android.content.Intent
import android.net.Uri
import com.cylavel.mfm.AppDriver
import com.cylavel.ofxclmobile.catholicfcu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        driver.waitFor("the store page") { started = shadowOf(activity).nextStartedActivity ?: started; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName), started!!.data)
    }

    @Test
    fun whenPlayCannotBeAskedForTheUpdateTheStorePageOpens() {
        driver.server.iws.setAppVersions(0, 1000)
        val activity = driver.launch(focused = true)
        driver.waitForView(R.id.installUpdateButton)
        // No Play Store on the device: the update's failure opens the store page, without a tap.
        var started: Intent? = null
        driver.waitFor("the store page", 10_000) { started = shadowOf(activity).nextStartedActivity ?: started; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
    }

    @Test
    fun theRequiredUpdateCannotBeSkipped() {
        driver.server.iws.setAppVersions(1000, 1000)
        driver.launch(focused = true)
        driver.waitForView(R.id.installUpdateButton)
        assertFalse(driver.shown(R.id.skipUpdateButton))
    }
}
