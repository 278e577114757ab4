package com.cylavel.mfm.rdc

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Camera
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.camera.InfoViewHolder
import app.deposit2.AppState
import app.deposit2.DepositCheck
import app.deposit2.DepositModel
import app.deposit3.NetworkQueue
import com.alvetec.rdcframework.activities.CameraActivity
import com.alvetec.rdcframework.activities.CameraInstructionActivity
import com.alvetec.rdcframework.activities.DepositHistoryActivity
import com.alvetec.rdcframework.activities.ErrorActivity
import com.alvetec.rdcframework.activities.RegistrationActivity
import com.alvetec.rdcframework.model.RDCDatabase
import com.alvetec.rdcframework.views.ImeHelper
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import deposit.DepositFragment
import devicestub.SoftwareKeyStore
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import stubserver.UserSettingsStub

/**
 * The deposit framework (the Alvetec screens) from the menu's Deposit entry, for a member whose
 * accounts its server serves: the agreement accepted, both sides of a check taken with the camera
 * and checked, the amount, the deposit committed, its history and PDF; a deposit held for review and
 * deleted from the history; a photo too dark for the camera's checks or the server's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FrameworkDepositTest.CheckCamera::class])
class FrameworkDepositTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val server get() = driver.server
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var defaultSockets: SSLSocketFactory

    /** The device's camera: it focuses at once and its picture is [photo], a JPEG the test sets. */
    @Implements(Camera::class)
    class CheckCamera : ShadowCamera() {
        @RealObject lateinit var camera: Camera

        @Implementation
        override fun autoFocus(callback: Camera.AutoFocusCallback) {
            android.os.Handler(Looper.getMainLooper()).post { callback.onAutoFocus(true, camera) }
        }

        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            android.os.Handler(Looper.getMainLooper()).post { jpeg?.onPictureTaken(photo, camera) }
        }

        companion object {
            var photo: ByteArray = ByteArray(0)
        }
    }

    @Before
    fun setUp() {
        SoftwareKeyStore.install()
        // A new process: the framework's singletons start again.
        AppState.instance = null
        RDCDatabase.instance = null
        NetworkQueue.instance = null
        DepositCheck.enabled = false
        DepositFragment.termsShown = false
        defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(server.rdcFramework.clientContext().socketFactory)
        server.mw.rdc.frameworkUsers.add("alice")
        UserSettingsStub.withDeposit(server.mw.settings.of("alice"))
    }

    @After
    fun tearDown() = HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets)

    @Test
    fun aCheckIsDepositedThroughTheFrameworkAndFoundInTheHistory() {
        val (main, deposit) = depositCheck("123.45")
        assertEquals("Accepted", deposit.status)
        assertEquals(BigDecimal("123.45"), deposit.amount)
        assertEquals(BigDecimal("1373.45"), server.mw.user("alice").accounts[0].balance)

        // The history: opened from the deposit screen's menu, its row opens the deposit's PDF.
        val history = openHistory(main)
        val row = historyRow(history, "Accepted #${deposit.id}")
        assertEquals("$123.45", row.requireViewById<TextView>(R.id.valueLabel).text.toString())
        assertEquals("Submitted " + LocalDate.now().format(DateTimeFormatter.ofPattern("M/d/yyyy")), row.requireViewById<TextView>(R.id.textSubtitle).text.toString())
        row.performClick()
        var viewer: Intent? = null
        waitFor("the PDF viewer") { viewer = shadowOf(history).nextStartedActivity; viewer?.type == "application/pdf" }
        assertEquals("${app.packageName}.RDCFileProvider", viewer!!.data!!.authority)
        // The file the provider shares (its content stream needs a file descriptor the JVM here does not open).
        val pdf = listOf(app.cacheDir, app.filesDir).flatMap { it.walk().toList() }.first { it.name == viewer!!.data!!.lastPathSegment }.readBytes()
        assertTrue(String(pdf).startsWith("%PDF") && String(pdf).contains("Accepted"))

        // A status the history has no icon for still shows its row.
        deposit.status = "Returned"
        historyRow(openHistory(main), "Returned #${deposit.id}")
    }

    @Test
    fun aDepositFromTheReviewAmountOnIsHeldForReviewAndItsDeleteGoesToTheServer() {
        val (main, deposit) = depositCheck("1500.00")
        assertEquals("Held for Review", deposit.status)
        assertEquals(BigDecimal("1250.00"), server.mw.user("alice").accounts[0].balance)
        // The app: the disposition's message, and the count of deposits held on the history's badge.
        var message: AlertDialog? = null
        waitFor("the disposition") { message = ShadowDialog.getLatestDialog() as? AlertDialog; message?.isShowing == true }
        assertEquals("Your deposit will be reviewed before its funds are available.", message!!.requireViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(1, DepositModel.getInstance().accountIndexLive.value)

        // Swiped away in the history, it is deleted on the server once its undo time is over.
        val history = openHistory(main)
        val row = historyRow(history, "Held for Review #${deposit.id}")
        val list = history.depositList
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, list.width * 0.9f, y, 0))
        for (step in 1..8) list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100, MotionEvent.ACTION_MOVE, list.width * (0.9f - step * 0.1f), y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 900, MotionEvent.ACTION_UP, list.width * 0.1f, y, 0))
        waitFor("the deposit deleted", history.window) { deposit.status == "Deleted" }
        assertEquals(0, DepositModel.getInstance().accountIndexLive.value)
        historyRow(history, "Deleted #${deposit.id}")
    }

    @Test
    fun aDarkPhotoIsRefusedByTheCameraAndOneTooDarkForTheServerIsListedAmongTheItemsErrors() {
        val main = openDeposit()
        // Too dark for the imaging library: the camera names the error and its OK takes the photo again.
        val (started, camera) = openCamera(main, front = true)
        shoot(camera, brightness = 20)
        var error: AlertDialog? = null
        onCamera(camera, "the camera's error") { error = ShadowDialog.getLatestDialog() as? AlertDialog; error?.isShowing == true }
        assertTrue(error!!.requireViewById<TextView>(android.R.id.message).text.startsWith("Image too dark"))
        error!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Dim enough for the library, too dark for the server's checks: the item shows an image error, listed by ErrorActivity.
        shoot(camera, brightness = 70)
        closeCamera(main, started, camera, front = true)
        // The pager may bind the item to a new page as its state comes in: the page is looked up each time.
        waitFor("the item's error") { itemPage(main).statusText.text.toString() == "1 image error" }
        itemPage(main).infoTarget.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, intent.component?.className)
        val errors = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        var info: InfoViewHolder? = null
        waitFor("the error listed") { info = errors.recyclerView?.findViewHolderForAdapterPosition(2) as? InfoViewHolder; info != null }
        assertEquals(listOf("TooDark"), errors.adapter.depositItem.frontErrors)
        assertTrue(info!!.headingView.text.startsWith("Image too dark"))
    }

    /** Signs alice in on a device with a camera, online, opens the Deposit entry (the framework's screen) and accepts its agreement. */
    private fun openDeposit(): MainActivity {
        val main = driver.signInWithCamera()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        main.binding.bottomBar.selectedItemId = 1
        waitFor("the framework's deposit screen") { main.findViewById<View>(R.id.listDeposit)?.isShown == true }
        acceptAgreement(main)
        return main
    }

    /** The agreement opens by itself for a member not registered; accepting it registers the member. */
    private fun acceptAgreement(main: MainActivity) {
        var intent: Intent? = null
        waitFor("the agreement") { intent = shadowOf(main).nextStartedActivity; intent?.component?.className == RegistrationActivity::class.java.name }
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java, intent).setup().get()
        val page = shadowOf(registration.webView).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("Mobile Deposit Agreement"))
        // The registration's answer comes back on the main thread: the network thread touches no view.
        val stderr = System.err
        val printed = ByteArrayOutputStream().also { System.setErr(PrintStream(it, true)) }
        try {
            registration.requireViewById<View>(R.id.rdc_accept_agreement).performClick()
            waitFor("the agreement accepted") { registration.isFinishing && NetworkQueue.getInstance().activeCount == 0 }
        } finally {
            System.setErr(stderr.apply { print(printed) })
        }
        assertTrue(printed.toString(), !printed.toString().contains("CalledFromWrongThreadException"))
        waitFor("the deposit rows") { main.findViewById<View>(R.id.pager) != null }
        assertTrue(server.rdcFramework.registered.contains("Malice"))
    }

    private fun itemPage(main: MainActivity): ImeHelper {
        val pager = main.requireViewById<RecyclerView>(R.id.pager)
        waitFor("the item's page") { pager.findViewHolderForAdapterPosition(0) != null }
        return pager.findViewHolderForAdapterPosition(0) as ImeHelper
    }

    /**
     * Takes a side's photo: the camera opens from the item's page, the side's instructions the first
     * time ("don't show again" is ticked), a tap in the guide takes the photo of a check as bright as
     * [brightness], the front is accepted on its preview.
     */
    private fun takePhoto(main: MainActivity, front: Boolean, brightness: Int) {
        val (started, camera) = openCamera(main, front)
        shoot(camera, brightness)
        closeCamera(main, started, camera, front)
    }

    /** Opens the camera for a side from the item's page, with the side's instructions the first time. */
    private fun openCamera(main: MainActivity, front: Boolean): Pair<org.robolectric.shadows.ShadowActivity.IntentForResult, CameraActivity> {
        val page = itemPage(main)
        val button = if (front) page.frontButton else page.completeView
        waitFor("the camera button") { button.isEnabled }
        button.performClick()
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the camera") { started = shadowOf(main).nextStartedActivityForResult; started != null }
        assertEquals(CameraActivity::class.java.name, started!!.intent.component?.className)
        val controller = Robolectric.buildActivity(CameraActivity::class.java, started!!.intent).setup()
        val camera = controller.get()
        val prefs = app.getSharedPreferences("RDCSettings", 0)
        val key = if (front) "settings.deposit.showFrontInstruction" else "settings.deposit.showBackInstruction"
        if (prefs.getBoolean(key, true)) {
            var instruction: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            waitFor("the instructions") { instruction = shadowOf(camera).nextStartedActivityForResult; instruction != null }
            val page2 = Robolectric.buildActivity(CameraInstructionActivity::class.java, instruction!!.intent).setup().get()
            page2.requireViewById<CheckBox>(R.id.checkDoNotShow).isChecked = true
            page2.requireViewById<View>(R.id.buttonContinue).performClick()
            assertTrue(page2.isFinishing)
            assertTrue(!prefs.getBoolean(key, true))
            shadowOf(camera).receiveResult(instruction!!.intent, Activity.RESULT_CANCELED, null)
        }
        return started!! to camera
    }

    /** A tap in the camera's guide takes the photo of a check as bright as [brightness]. */
    private fun shoot(camera: CameraActivity, brightness: Int) {
        // The guide drawn and taps taken, then a tap inside it.
        onCamera(camera, "the guide") { camera.cropOverlay.guideRight > 0 && camera.cropOverlay.touchEnabled }
        CheckCamera.photo = checkPhoto(camera.previewRect.width(), camera.previewRect.height(), camera.normalizedCropRect, brightness)
        val overlay = camera.cropOverlay
        val x = overlay.width / 2f
        val y = overlay.height / 2f
        val time = SystemClock.uptimeMillis()
        overlay.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** The front is accepted on its preview; the camera's result goes back to the deposit screen and the side to the server. */
    private fun closeCamera(main: MainActivity, started: org.robolectric.shadows.ShadowActivity.IntentForResult, camera: CameraActivity, front: Boolean) {
        if (front) {
            onCamera(camera, "the photo's preview") { camera.zoomImage.visibility == View.VISIBLE && camera.colorImage != null }
            camera.acceptButton.performClick()
        }
        onCamera(camera, "the camera closed") { camera.isFinishing }
        shadowOf(main).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        val side = if (front) "front" else "back"
        waitFor("the $side on the server") {
            server.rdcFramework.deposits.values.any { d -> d.items.values.any { if (front) it.front != null else it.back != null } } && NetworkQueue.getInstance().activeCount == 0
        }
    }

    /** Runs the camera screen until [condition]: its clock moves on and its whole window is drawn each round, so its animations play. */
    private fun onCamera(camera: CameraActivity, what: String, millis: Long = 60_000, condition: () -> Boolean) {
        val decor = camera.window.decorView
        val frame = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        waitFor(what, millis = millis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            decor.draw(Canvas(frame))
            condition()
        }
    }

    /** A photo of a check on a dark table: a light rectangle in the guide, with lines of ink. */
    private fun checkPhoto(width: Int, height: Int, guide: android.graphics.RectF, brightness: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width * 4, height * 4, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(30, 30, 30))
        val paper = Paint().apply { color = Color.rgb(brightness, brightness, brightness - 10) }
        canvas.drawRect(guide.left * bitmap.width, guide.top * bitmap.height, guide.right * bitmap.width, guide.bottom * bitmap.height, paper)
        val ink = Paint().apply { color = Color.rgb(20, 20, 60); strokeWidth = 3f }
        for (i in 1..4) {
            val y = guide.top * bitmap.height + i * (guide.height() * bitmap.height) / 5
            canvas.drawLine(guide.left * bitmap.width + 20, y, guide.right * bitmap.width - 20, y, ink)
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    private fun enterAmount(main: MainActivity, amount: String) {
        val page = itemPage(main)
        page.amountButton.performClick()
        page.amountField.setText(amount)
        page.amountField.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor("the amount on the server") {
            server.rdcFramework.deposits.values.any { d -> d.items.values.any { it.amount == BigDecimal(amount) } } && NetworkQueue.getInstance().activeCount == 0
        }
    }

    /** Deposits a check of [amount] from the framework's screen (both sides taken, submitted from the actions row); the deposit the server made. */
    private fun depositCheck(amount: String): Pair<MainActivity, stubserver.RdcFrameworkStub.Deposit> {
        val main = openDeposit()
        takePhoto(main, front = true, brightness = 200)
        takePhoto(main, front = false, brightness = 200)
        enterAmount(main, amount)
        waitFor("the item ready") { itemPage(main).statusText.text.toString() == "Ready" }
        val rows = main.requireViewById<RecyclerView>(R.id.listDeposit)
        rows.scrollToPosition(6)
        waitFor("the actions row") { main.findViewById<View>(R.id.rdcActionSubmit) != null }
        val submit = main.requireViewById<View>(R.id.rdcActionSubmit)
        waitFor("Submit enabled") { submit.isEnabled }
        submit.performClick()
        waitFor("the deposit made") { server.rdcFramework.history("Malice").isNotEmpty() }
        return main to server.rdcFramework.history("Malice").single()
    }

    /** The history's first row, once its label reads [label]. */
    private fun historyRow(history: DepositHistoryActivity, label: String): View {
        var list: RecyclerView? = null
        // Drawn, its clock moving on: the history's list lays its rows out on the frames it waits for.
        val label0 = { list?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.textLabel)?.text }
        try {
            waitFor("the deposit in the history", history.window) {
                list = history.findViewById(R.id.listDeposits)
                label0() == label
            }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message} (rows ${list?.adapter?.itemCount}, first ${label0()}, laid out ${list?.isLaidOut} ${list?.width}x${list?.height}, " +
                "stored ${history.viewModel.deposits.value?.map { "${it.status} ${it.label} ${it.itemId}" }}, queue ${NetworkQueue.getInstance().activeCount}, asked ${server.requests.takeLast(5)})")
        }
        return list!!.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** The deposit screen's history (menu 1101), opened again from the Deposit entry. */
    private fun openHistory(main: MainActivity): DepositHistoryActivity {
        main.binding.bottomBar.selectedItemId = 0
        main.binding.bottomBar.selectedItemId = 1
        waitFor("the deposit screen") { main.findViewById<View>(R.id.listDeposit)?.isShown == true }
        val menu = org.robolectric.fakes.RoboMenuItem(1101)
        val fragment = main.supportFragmentManager.fragments.flatMap { allFragments(it) }.filterIsInstance<DepositFragment>().first()
        fragment.onOptionsItemSelected(menu)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DepositHistoryActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DepositHistoryActivity::class.java, intent).setup().get()
    }

    private fun allFragments(fragment: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> =
        listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { allFragments(it) }
}
