/*
 * Tests MainActivity as reached when AppDriver signs alice in on the sign-in screen against the
 * stub server. The driver gives each test its own WorkManager. The stub's state is set before
 * sign-in, or in the beforeMain hook, which runs after sign-in and before MainActivity is built.
 * The tests cover the menu, deep links, session expiry, the token refresh and the location
 * permission answers. Results are read from the navigation controller, view models and the Hilt
 * component's providers.
 */
package com.cylavel.mfm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import com.cylavel.mfm.deep_link.DeepLinkActivity
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.user_settings.json.MenuItem5
import com.cylavel.mfm.user_settings.json.UrlType
import com.cylavel.ofxclmobile.catholicfcu.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import stubserver.UserSettingsStub

/** MainActivity after alice signs in on the sign-in screen, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val server get() = driver.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The Hilt app's generated component gives the test the repositories and controllers the app
     * uses, such as the current user, its access token and the session state.
     */
    private val component get() = (app as HiltMfmApp).generatedComponent() as AppComponent

    @Test
    fun theMenuListsTheStubsGroupsAndItsItemsOpenTheirLinks() {
        // Alice's stub settings gain a Help group with one NATIVE item at /about before sign-in,
        // so the menu built after sign-in shows it.
        server.mw.settings.of("alice").menu.add(UserSettingsStub.Group("Help", "").apply {
            items.add(UserSettingsStub.Item("About", "", "NATIVE", "/about", ""))
        })
        val main = driver.signInToMain()
        // The first quick-launch item (the stub's accounts screen) opens first.
        assertEquals(R.id.destination_accounts, main.navController.currentDestination?.id)
        assertNull(main.binding.toolbar.navigationIcon)  // a bottom-bar page: no back arrow
        // The window is marked secure, which keeps its content out of screenshots.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        main.binding.bottomBar.selectedItemId = 1  // the main menu, after the accounts item
        waitFor("the main menu") { main.navController.currentDestination?.id == R.id.destination_main_menu }
        val menu = main.requireViewById<RecyclerView>(R.id.menuRecyclerView)
        // Only group and item titles are collected, so the divider rows drop out of the list.
        waitFor("the groups") { rowTexts(menu) == listOf("ACCOUNTS", "HELP") }
        menu.findViewHolderForAdapterPosition(2)!!.itemView.performClick()  // after ACCOUNTS and a divider
        waitFor("the open group") { rowTexts(menu) == listOf("ACCOUNTS", "HELP", "About") }
        // Once HELP is open, its About item is at position 3.
        menu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Its link is set, the item selected, and the About sheet opens.
        assertEquals(Uri.parse("mfm://native/about"), main.menuViewModel.deeplinkState.value!!.first)
        assertEquals(MenuItem5("About", "", "/about", UrlType.NATIVE), main.menuViewModel.selectedItemFlow.value)
        assertEquals(R.id.destination_about, main.navController.currentDestination?.id)

        // ACCOUNTS at position 0 opens, putting its Accounts item at position 1, ahead of HELP.
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the open accounts group") { rowTexts(menu) == listOf("ACCOUNTS", "Accounts", "HELP", "About") }
        menu.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the accounts screen") { main.navController.currentDestination?.id == R.id.destination_accounts }
        waitFor("the accounts list") { main.findViewById<View>(R.id.accountsList)?.isShown == true }
    }

    @Test
    fun aDeepLinkBeforeSignInOpensItsPageAfterIt() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mfm://native/main_menu"), app, DeepLinkActivity::class.java)
        // DeepLinkActivity forwards the link to the sign-in screen, because no one is signed in.
        val forwarded = shadowOf(Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, forwarded.component?.className)
        val main = driver.signInToMain(forwarded)
        // The forwarded intent carries the link through sign-in in the DEEP_LINK extra, and
        // MainActivity opens the main menu page.
        assertEquals("mfm://native/main_menu", main.intent.getStringExtra("DEEP_LINK"))
        assertEquals(R.id.destination_main_menu, main.navController.currentDestination?.id)
    }

    @Test
    fun anExpiredSessionLogsOutClearsTheTempFilesAndShowsSignIn() {
        server.mw.tokenLifetime = 60  // the refresh is due at once
        // One file each in the app's "temp" directory, in examplevendor_temp_share under filesDir,
        // and in the external files directory. All three must be gone after logout.
        val temp = listOf(File(app.getDir("temp", 0), "a"), File(app.filesDir, "examplevendor_temp_share/b"), File(app.getExternalFilesDir(null), "c"))
        temp.forEach { it.parentFile!!.mkdirs(); it.writeText("x") }
        // The stub forgets its refresh tokens before MainActivity starts, so the refresh that is
        // due fails and the session ends.
        val main = driver.signInToMain { server.mw.refreshTokens.clear() }
        var next: Intent? = null
        // nextStartedActivity takes each started intent off the queue once, so the last non-null
        // one is kept between rounds.
        waitFor("the sign-in screen") { next = shadowOf(main).nextStartedActivity ?: next; next?.component?.className == LoginActivity::class.java.name }
        temp.forEach { assertFalse(it.path, it.exists()) }
        assertNull(component.userRepositoryProvider.get().currentUser)
        assertEquals(SessionState.LoggedOut.instance, component.appConfigProvider.get().state.value)
    }

    @Test
    fun theTokenRefreshStoresTheNewToken() {
        server.mw.tokenLifetime = 60
        val users = component.userRepositoryProvider.get()
        var first: String? = null
        // The token from sign-in is kept, and the next token the stub issues will carry the
        // lifetime 900. So an expiresIn of 900 shows the refresh has happened.
        driver.signInToMain { first = users.accessToken!!.token; server.mw.tokenLifetime = 900 }
        waitFor("the new token") { users.accessToken?.expiresIn == 900L }
        assertTrue(users.accessToken!!.token != first)
    }

    @Test
    fun theLocationAnswerAsksAgainOpensTheSettingsOrStartsTheLocationAndTheEltenixPush() {
        // Eltenix notifications are turned on in the stub's IWS values, and the nudge is enabled
        // after sign-in. With both on, granting location leads to the background-location request
        // checked at the end.
        server.iws.values["srvEltenix_notifications"] = "true"
        val main = driver.signInToMain()
        component.nudgeControllerProvider.get().setNudgeEnabled(true)
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        val packages = shadowOf(app.packageManager)
        // Denied where Android still allows a rationale: the system is asked again.
        packages.setShouldShowRequestPermissionRationale(fine, true)
        main.permissionLauncher.launch(arrayOf(fine))
        val first = shadowOf(main).lastRequestedPermission
        answer(main, first, PackageManager.PERMISSION_DENIED)
        val again = shadowOf(main).lastRequestedPermission
        // The repeated request must be a new object, not the first one, and it must ask for fine
        // location again.
        assertTrue(again !== first && fine in again.requestedPermissions)
        // Denied for good: the dialog that leads to the app's settings.
        packages.setShouldShowRequestPermissionRationale(fine, false)
        answer(main, again, PackageManager.PERMISSION_DENIED)
        waitFor("the settings dialog") { main.navController.currentDestination?.id == R.id.permissionDeniedDialog }
        // Granted: the location updates start, and the Eltenix push (on) asks for the background location.
        shadowOf(app).grantPermissions(fine)
        main.permissionLauncher.launch(arrayOf(fine))
        answer(main, shadowOf(main).lastRequestedPermission, PackageManager.PERMISSION_GRANTED)
        assertTrue(shadowOf(app.getSystemService(LocationManager::class.java)).locationUpdateListeners.isNotEmpty())
        // A granted answer registers location listeners. The activity's latest request asks only
        // for background location.
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }

    /** The system's answer to [asked]; as Android's dispatch does, it ends the request first. */
    private fun answer(main: MainActivity, asked: ShadowActivity.PermissionsRequest, result: Int) {
        // Android's Activity refuses a new permission request while this flag is set, so the
        // repeat request made from inside the result handler needs it cleared.
        Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(main, false)
        // Every permission in the request gets the same result, and idling the looper runs the
        // work the handler posts.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        ShadowLooper.idleMainLooper()
    }

    /**
     * Reads only the rows laid out now, and uses each row's group title, or else its item title.
     */
    private fun rowTexts(menu: RecyclerView): List<String> = (0 until menu.childCount).mapNotNull {
        menu.getChildAt(it).findViewById<TextView>(R.id.groupTitle)?.text?.toString()
            ?: menu.getChildAt(it).findViewById<TextView>(R.id.menuItemTitle)?.text?.toString()
    }
}
