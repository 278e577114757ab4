/*
 * Checks the targeted ad banner of the sign-in screen in native graphics mode. The stub IWS config
 * turns the feature on. The banner WebView must load the stub server's banner URL, lie above the
 * logo, which lies above the form, and leave the container once closed.
 */
package com.cylavel.mfm.targeted_ads

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.cylavel.mfm.AppDriver
import com.cylavel.ofxclmobile.catholicfcu.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The targeted ad banner of the sign-in screen, from the campaigns the IWS config points at. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TargetedAdsTest {
    @get:Rule val driver = AppDriver(drawn = true)

    /**
     * This is the view's top on screen: getLocationOnScreen fills x and then y.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    @Test
    fun theBannerShowsAboveTheLogoAndTheFormAndCloses() {
        driver.server.iws.values["srvTargeted_ads"] = "true"
        val activity = driver.launch(focused = true)
        driver.waitForView(R.id.signInForm)
        val banner = driver.waitForView(R.id.adBannerWebView) as WebView
        // Only the prefix is compared; the height value after it is not checked.
        assertTrue(shadowOf(banner).lastLoadedUrl.startsWith(driver.server.baseUrl() + "web/ads/banner?position=top&height="))

        val ad = activity.requireViewById<ViewGroup>(R.id.adTopView)
        val logo = activity.requireViewById<View>(R.id.loginLogo)
        val username = activity.requireViewById<View>(R.id.loginUsername)
        driver.waitFor("the logo below the banner, the form below the logo") {
            // The check ad.height > 0 comes first, because a zero-height banner would let the
            // order checks pass trivially.
            ad.height > 0 && top(logo) >= top(ad) + ad.height && top(username) >= top(logo) + logo.height
        }

        driver.waitForView(R.id.adBannerCloseButton).performClick()
        // Closing empties adTopView, so its child count drops to 0.
        driver.waitFor("the banner gone") { ad.childCount == 0 }
    }
}
