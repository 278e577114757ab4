/*
 * Drives the settings page of a signed-in main screen. It covers the screenshots switch and its
 * FLAG_SECURE window flag, sign-off, the appearance choice applied by the next sign-in screen, the
 * permission rows and the About sheet. openSettings reaches the preference list by waiting in turn
 * for the bottom-bar navigation, the side menu's button, the settings destination and the nested
 * preferences fragment. clickRow then taps a row by its title among the list's bound children.
 * BiometricTest reuses both helpers from the companion object. Results are checked in the views
 * and in the stores reached through the Hilt component.
 */
package com.cylavel.mfm.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.di.AppComponent
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.SessionState
import com.cylavel.mfm.about.AboutBottomSheetFragment
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings page, opened from the side menu after alice signs in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    /**
     * This is a getter, so each read takes the component of the current test's application.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as HiltMfmApp).generatedComponent() as AppComponent

    @Test
    fun screenshotsSwitchSetsTheWindowFlagAndSignOffShowsSignIn() {
        val main = driver.signInToMain()
        val settings = openSettings(main)
        assertEquals("Catholic Federal Credit Union", main.requireViewById<TextView>(R.id.fiNameView).text.toString())
        // The greeting shows the username with its first letter masked.
        assertEquals("Signed in as *lice", main.requireViewById<TextView>(R.id.welcomeView).text.toString())

        // Screenshots start blocked: FLAG_SECURE is already set before the switch is touched.
        assertTrue(secure(main))
        clickRow(settings, R.string.preferenceKeyTakingScreenshots)
        // The switch recreates the screen.
        val allowed = recreated(main)
        // The flag is read from the recreated activity, because the old window is destroyed.
        waitFor("screenshots allowed") { !secure(allowed) }
        // The choice is stored on the user as well as applied to the window.
        assertTrue(component.userRepositoryProvider.get().user!!.takingScreenshotsEnabled)
        // The old list belonged to the destroyed activity, so settings are reopened on the new
        // one.
        clickRow(openSettings(allowed), R.string.preferenceKeyTakingScreenshots)
        val blocked = recreated(allowed)
        waitFor("screenshots blocked") { secure(blocked) }

        clickRow(openSettings(blocked), R.string.preferenceKeySignoff)
        var next: Intent? = null
        // nextStartedActivity removes what it returns, so the last intent seen is kept in next
        // across polls.
        waitFor("the sign-in screen") { next = shadowOf(blocked).nextStartedActivity ?: next; next?.component?.className == LoginActivity::class.java.name }
        assertNull(component.userRepositoryProvider.get().currentUser)
        // Sign-off clears the current user and sets the session state to LoggedOut.
        assertEquals(SessionState.LoggedOut.instance, component.appConfigProvider.get().state.value)
    }

    @Test
    fun theChosenAppearanceAppliesOnTheNextStart() {
        val settings = openSettings(driver.signInToMain())
        val appearance = settings.findPreference<ListPreference>(settings.getString(R.string.preferenceKeyAppearance))!!
        // The appearance preference starts at system.
        assertEquals("system", appearance.value)
        // What the list's dialog does with the member's choice.
        assertTrue(appearance.callChangeListener("dark"))
        appearance.value = "dark"
        // The listener writes the choice to MfmStorage under the key appearance.
        assertEquals("dark", component.getMfmStorage.get().getString("appearance"))

        val next = driver.launchSignIn()
        // The next sign-in screen applies night mode both to its own delegate and as the process
        // default.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, next.delegate.localNightMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The sign-in labels (the fields' hints) and the typed text are readable on the screen's background.
        val background = (next.requireViewById<View>(R.id.screenLoginRoot).background as ColorDrawable).color
        val username = next.requireViewById<EditText>(R.id.loginUsername)
        for (text in listOf(username.currentHintTextColor, next.requireViewById<EditText>(R.id.loginPassword).currentHintTextColor, username.currentTextColor)) {
            // Each text colour is composited over the background before the contrast is measured,
            // so a translucent hint counts as drawn; the ratio must reach at least 3.0.
            assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(text, background), background) >= 3.0)
        }
    }

    @Test
    fun thePermissionRowsAskTheSystemAndShowTheGrant() {
        // The stub IWS config turns the notifications feature on, which the test needs for the
        // permission row to show.
        driver.server.iws.values["srvEltenix_notifications"] = "true"
        val main = driver.signInToMain()
        val settings = openSettings(main)
        val notifications = settings.findPreference<Preference>(settings.getString(R.string.preferenceKeyEltenixNotificationsPermission))!!
        // The row must be visible and read not granted before any tap.
        waitFor("the notification row") { notifications.isVisible && notifications.summary == settings.getString(R.string.settingsPermissionNotGranted) }

        clickRow(settings, R.string.preferenceKeyEltenixNotificationsPermission)
        // The shadow records the activity's last permission request, so the test checks exactly
        // what the system was asked.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Robolectric does not answer the request, so the grant is set on the shadow application
        // and the result is handed to the activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor("the grant shown") { notifications.summary == settings.getString(R.string.settingsPermissionGranted) }

        // Background location: no rationale wanted yet, so the system is asked at once.
        clickRow(settings, R.string.preferenceKeyEltenixLocationAccessPermission)
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun theAboutRowShowsTheCreditUnionAndTheVersionAndClosesAgain() {
        val main = driver.signInToMain()
        clickRow(openSettings(main), R.string.preferenceKeyAbout)
        var sheet: AboutBottomSheetFragment? = null
        // The sheet is looked up among the nav host's child fragments, and both its dialog and its
        // view must be ready before the texts are read.
        waitFor("the About sheet") {
            sheet = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
                ?.fragments?.filterIsInstance<AboutBottomSheetFragment>()?.firstOrNull()
            sheet?.dialog?.isShowing == true && sheet?.view != null
        }
        val view = sheet!!.requireView()
        assertEquals("Catholic Federal Credit Union", view.requireViewById<TextView>(R.id.textCreditUnion).text.toString())
        assertEquals("Version 1.0", view.requireViewById<TextView>(R.id.textVersion).text.toString())
        assertEquals("Copyright © Catholic Federal Credit Union. All rights reserved.", view.requireViewById<TextView>(R.id.textCopyright).text.toString())
        view.requireViewById<View>(R.id.closeButton).performClick()
        // The wait ends once the sheet's dialog is gone or no longer showing.
        waitFor("the sheet closed") { sheet!!.dialog?.isShowing != true }
    }

    /** The MainActivity that stands after [old] was recreated. */
    private fun recreated(old: MainActivity): MainActivity {
        // The wait ends only when old is destroyed and a different MainActivity has resumed, so
        // the returned screen is the one the recreate produced.
        var next: MainActivity? = null
        waitFor("the screen recreated") {
            next = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().firstOrNull { it !== old }
            old.isDestroyed && next != null
        }
        return next!!
    }

    /**
     * The infix and binds tighter than !=, so this tests (flags and FLAG_SECURE) != 0.
     */
    private fun secure(main: MainActivity) = main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    companion object {
        /** Opens the side menu from the bottom bar and taps its settings button; the preferences list. */
        fun openSettings(main: MainActivity): PreferenceFragmentCompat {
            // With this bar, item 1 leads to the main menu, as the next wait checks.
            main.binding.bottomBar.selectedItemId = 1
            waitFor("the main menu") { main.navController.currentDestination?.id == R.id.destination_main_menu }
            // The button is awaited until it is shown, since findViewById returns null before the
            // menu is inflated.
            waitFor("the menu's settings button") { main.findViewById<View>(R.id.menuSettings)?.isShown == true }
            main.requireViewById<View>(R.id.menuSettings).performClick()
            waitFor("the settings page") { main.navController.currentDestination?.id == R.id.destination_settings }
            var list: PreferenceFragmentCompat? = null
            waitFor("the preferences") {
                // The preferences fragment sits two levels down: inside the nav host's first child
                // fragment, under preferencesFragment.
                list = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
                    ?.fragments?.firstOrNull()?.let { it.childFragmentManager.findFragmentById(R.id.preferencesFragment) as? PreferenceFragmentCompat }
                // The elvis binds tighter than >, so the list is ready only once its RecyclerView
                // has bound at least one row, which is what clickRow searches.
                list?.listView?.childCount ?: 0 > 0
            }
            return list!!
        }

        /** Taps the row of the preference [keyRes] (scrolled to), as the member does. */
        fun clickRow(list: PreferenceFragmentCompat, keyRes: Int) {
            val preference = list.findPreference<Preference>(list.getString(keyRes))!!
            // Scrolling first brings the row among the bound children, because only those are
            // searched below.
            list.scrollToPreference(preference)
            val title = preference.title.toString()
            var row: View? = null
            waitFor("the row $title") {
                // Rows are matched by the text of android.R.id.title, so the first visible row
                // with an equal title wins.
                row = (0 until list.listView.childCount).map { list.listView.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title }
                row != null
            }
            row!!.performClick()
        }
    }
}
