package com.cylavel.mfm

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.config.IwsRepository
import app.di.MfmStorage
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.ofxclmobile.catholicfcu.R
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * Runs the main looper until [condition], for a minute at most. With a [window], the looper's clock
 * moves on and the window is drawn each round (Robolectric draws no frames itself), so the login
 * host's MotionLayout transitions play.
 */
fun waitFor(what: String, window: Window? = null, millis: Long = 60_000, condition: () -> Boolean) {
    val frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    val deadline = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < deadline) {
        if (window == null) ShadowLooper.idleMainLooper() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        window?.decorView?.draw(Canvas(frame))
        if (condition()) return
        Thread.sleep(if (window == null) 50 else 20)
    }
    throw AssertionError("not seen: $what")
}

/**
 * The app as a test drives it (a JUnit rule): the stub server started in-process with the app's
 * "iwsUrl" pointed at it and closed after the test, the sign-in screen used as a user does.
 * [drawn]: the waits draw the sign-in screen's window; [ownWorkManager]: the test gets its own
 * WorkManager (the default instance outlives a test's application).
 */
class AppDriver(private val drawn: Boolean = false, private val ownWorkManager: Boolean = false) : ExternalResource() {
    lateinit var server: StubServer
    /** The sign-in screen last launched. */
    lateinit var activity: LoginActivity
    /** The activities this driver opened, closed after the test. */
    private val opened = mutableListOf<ActivityController<*>>()

    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        // The clicks' debounce clock (SystemClock) starts again with each test: a tag clicked in
        // the last test must not swallow this test's first click.
        Class.forName("yd.ClickExtensionsKt").getDeclaredField("lastClicks").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Room runs on ArchTaskExecutor's static disk pool, which outlives a test's application:
        // each test's app gets a pool of its own, as an app process does.
        ArchTaskExecutor.getInstance().setDelegate(DefaultTaskExecutor())
        // The night mode is kept process-wide: a test's appearance setting must not recreate the
        // next test's screens (an app process starts following the system).
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        server = StubServer.start(0)
        MfmStorage(app).putString(IwsRepository.IWS_URL_KEY, server.iwsUrl())
        if (ownWorkManager) {
            val config = (app as Configuration.Provider).workManagerConfiguration
            WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        }
    }

    override fun after() {
        opened.asReversed().forEach { runCatching { it.close() } }
        server.close()
    }

    fun waitFor(what: String, millis: Long = 60_000, condition: () -> Boolean) =
        com.cylavel.mfm.waitFor(what, if (drawn) activity.window else null, millis, condition)

    /** Types [text] into the field [id] again until [holds]: the screen's own state updates can reset a field typed early. */
    private fun type(id: Int, text: String, what: String, millis: Long = 60_000, holds: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (true) {
            form().requireViewById<EditText>(id).setText(text)
            try {
                waitFor(what, 3_000, holds)
                // A reset already on its way still lands: the field must hold a while longer.
                val settled = System.currentTimeMillis() + 300
                waitFor("the form to settle") { System.currentTimeMillis() > settled }
                if (holds()) return
            } catch (e: AssertionError) {
                if (System.currentTimeMillis() > deadline) {
                    val m = activity.signInViewModel
                    throw AssertionError("${e.message} (field ${form().requireViewById<EditText>(R.id.loginUsername).text}, button ${form().requireViewById<View>(R.id.loginButton).isEnabled}, " +
                        "text ${m.usernameField.text}, selectable ${m.usernameField.selectable}, state ${m.usernameField.state.value}, form ${m.loginForm.username}, progress ${m.progressState.value}, forms ${count(activity.window.decorView, R.id.loginButton)})")
                }
            }
        }
    }

    /** Launches LoginActivity ([login] starts it; [focused]: its window gets the focus). */
    fun launch(login: Intent? = null, focused: Boolean = false): LoginActivity {
        val controller = Robolectric.buildActivity(LoginActivity::class.java, login).setup().also { opened += it }
        if (focused) controller.windowFocusChanged(true)
        activity = controller.get()
        return activity
    }

    /** Launches LoginActivity and waits for the sign-in form. */
    fun launchSignIn(login: Intent? = null): LoginActivity = launch(login).also { waitForView(R.id.signInForm) }

    private fun find(id: Int): View? = activity.findViewById<View>(id)
        ?: activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(id) }

    /** Whether the view [id] shows, on the sign-in screen or in one of its fragments (a sheet). */
    fun shown(id: Int) = find(id)?.isShown == true

    fun waitForView(id: Int): View {
        waitFor("the view " + activity.resources.getResourceEntryName(id)) { shown(id) }
        return find(id)!!
    }

    /** Types [name] and [password] on the sign-in form and taps the sign-in button. */
    fun signIn(name: String, password: String) {
        val button = { form().requireViewById<View>(R.id.loginButton).isEnabled && activity.signInViewModel.loginForm.username == name }
        type(R.id.loginUsername, name, "the sign-in button", holds = button)
        val model = activity.signInViewModel
        // The user's lookup clears the password field, so the password goes in after it.
        type(R.id.loginPassword, password, "the password") { model.loginForm.password == password }
        form().requireViewById<View>(R.id.loginButton).performClick()
    }

    /**
     * The page the sign-in host shows now. A page that was left may still stand in the host, its exit
     * animation held by the looper's clock, which the waits do not move; a member sees the new one.
     */
    private fun form(): View =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun count(view: View, id: Int): Int =
        (if (view.id == id) 1 else 0) + ((view as? ViewGroup)?.children?.sumOf { count(it, id) } ?: 0)

    /** Waits for the sign-in screen to start MainActivity; its intent. */
    fun waitForMainActivity(): Intent {
        var started: Intent? = null
        try {
            waitFor("MainActivity started") {
                started = shadowOf(activity).nextStartedActivity ?: started
                started?.component?.className == MainActivity::class.java.name
            }
        } catch (e: AssertionError) {
            val model = activity.signInViewModel
            throw AssertionError("${e.message} (asked ${server.requests.takeLast(6)}, ${model.contentState.value}, ${model.progressState.value})")
        }
        return started!!
    }

    /** Signs alice in to MainActivity on a device that is online and lets the app use its camera (the deposit screens). */
    fun signInWithCamera(): MainActivity {
        val main = signInToMain()
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return main
    }

    /** Signs alice in on a new sign-in screen ([login] starts it), runs [beforeMain], opens MainActivity. */
    fun signInToMain(login: Intent? = null, beforeMain: () -> Unit = {}): MainActivity {
        launchSignIn(login)
        signIn("alice", "alice123")
        val started = waitForMainActivity()
        beforeMain()
        return Robolectric.buildActivity(MainActivity::class.java, started).setup().also { opened += it }.get()
    }
}
