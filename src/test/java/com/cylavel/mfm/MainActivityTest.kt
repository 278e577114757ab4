package com.cylavel.mfm

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.config.IwsRepository
import app.di.AppComponent
import app.di.MfmStorage
import com.cylavel.mfm.deep_link.DeepLinkActivity
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.user_settings.json.MenuItem5
import com.cylavel.mfm.user_settings.json.UrlType
import com.cylavel.ofxclmobile.catholicfcu.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import stubserver.UserSettingsStub

/** MainActivity after alice signs in on the sign-in screen, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = (app as HiltMfmApp).generatedComponent() as AppComponent

    @Before
    fun setUp() {
        server = StubServer.start(0)
        MfmStorage(app).putString(IwsRepository.IWS_URL_KEY, server.iwsUrl())
        // WorkManager's default instance outlives a test's application: this test gets its own.
        val config = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun theMenuListsTheStubsGroupsAndAnItemOpensItsLink() {
        server.mw.settings.of("alice").menu.add(UserSettingsStub.Group("Help", "").apply {
            items.add(UserSettingsStub.Item("Settings", "", "NATIVE", "/settings", ""))
        })
        server.mw.settings.of("alice").menu.add(UserSettingsStub.Group("More", "").apply {
            items.add(UserSettingsStub.Item("About", "", "NATIVE", "/about", ""))
        })
        val main = signIn()
        assertEquals(R.id.destination_main_menu, main.navController.currentDestination?.id)
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        val menu = main.requireViewById<RecyclerView>(R.id.menuRecyclerView)
        waitFor("the groups") { rowTexts(menu) == listOf("HELP", "MORE") }
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the open group") { rowTexts(menu) == listOf("HELP", "Settings", "MORE") }
        menu.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Uri.parse("mfm://native/settings"), main.menuViewModel.deeplinkState.value!!.first)
        assertEquals(MenuItem5("Settings", "", "/settings", UrlType.NATIVE), main.menuViewModel.selectedItemFlow.value)
    }

    @Test
    fun aDeepLinkBeforeSignInOpensItsPageAfterIt() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mfm://native/main_menu"), app, DeepLinkActivity::class.java)
        val forwarded = shadowOf(Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, forwarded.component?.className)
        val main = signIn(forwarded)
        assertEquals("mfm://native/main_menu", main.intent.getStringExtra("DEEP_LINK"))
        assertEquals(R.id.destination_main_menu, main.navController.currentDestination?.id)
    }

    @Test
    fun anExpiredSessionLogsOutClearsTheTempFilesAndShowsSignIn() {
        server.mw.tokenLifetime = 60  // the refresh is due at once
        val temp = listOf(File(app.getDir("temp", 0), "a"), File(app.filesDir, "examplevendor_temp_share/b"), File(app.getExternalFilesDir(null), "c"))
        temp.forEach { it.parentFile!!.mkdirs(); it.writeText("x") }
        val main = signIn { server.mw.refreshTokens.clear() }
        var next: Intent? = null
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
        signIn { first = users.accessToken!!.token; server.mw.tokenLifetime = 900 }
        waitFor("the new token") { users.accessToken?.expiresIn == 900L }
        assertTrue(users.accessToken!!.token != first)
    }

    /** Signs alice in on the sign-in screen ([login] starts it), runs [beforeMain], opens MainActivity. */
    private fun signIn(login: Intent? = null, beforeMain: () -> Unit = {}): MainActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        waitFor("the sign-in form") { activity.findViewById<View>(R.id.signInForm)?.isShown == true }
        activity.requireViewById<EditText>(R.id.loginUsername).setText("alice")
        waitFor("the sign-in button") { activity.requireViewById<View>(R.id.loginButton).isEnabled }
        ShadowLooper.idleMainLooper()
        activity.requireViewById<EditText>(R.id.loginPassword).setText("alice123")
        activity.requireViewById<View>(R.id.loginButton).performClick()
        var started: Intent? = null
        waitFor("MainActivity started") {
            started = shadowOf(activity).nextStartedActivity ?: started
            started?.component?.className == MainActivity::class.java.name
        }
        beforeMain()
        return Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
    }

    private fun rowTexts(menu: RecyclerView): List<String> = (0 until menu.childCount).mapNotNull {
        menu.getChildAt(it).findViewById<TextView>(R.id.groupTitle)?.text?.toString()
            ?: menu.getChildAt(it).findViewById<TextView>(R.id.menuItemTitle)?.text?.toString()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("not seen: $what")
    }
}
