/*
 * Tests video chat with Robolectric, from sign-in through MainActivity's video chat page to the
 * call screen. Each flow signs the user in through AppDriver, opens the page from the bottom bar
 * or a deep link, and answers the camera and microphone request. It then builds VideoChatActivity
 * by hand from the intent MainActivity started. The stub server's mw.videoChat records each placed
 * call with its state, room id, token and rating. VideoRoomStandIn, through the shadows in
 * @Config, lets the test connect rooms, join or leave as the specialist, and send or read data
 * messages. The helpers share the lateinit `main` controller, which openVideoChat or the test sets
 * before openCall or waitForDialog's default reads it.
 */
package com.cylavel.mfm.video_chat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.video_chat.presentation.DialUpPermissionDialog
import com.cylavel.mfm.video_chat.presentation.SelectAudioOutputDialog
import com.cylavel.mfm.video_chat.presentation.VideoChatActivity
import com.cylavel.mfm.video_chat.presentation.VideoChatForegroundService
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import videoroom.VideoRoomStandIn
import videoroom.VideoRoomStandIn.ShadowCamera2Capturer
import videoroom.VideoRoomStandIn.ShadowLocalDataTrack
import videoroom.VideoRoomStandIn.ShadowLocalParticipant
import videoroom.VideoRoomStandIn.ShadowLocalVideoTrack
import videoroom.VideoRoomStandIn.ShadowMediaFactory
import videoroom.VideoRoomStandIn.ShadowRoom
import videoroom.VideoRoomStandIn.ShadowVideo

/**
 * Video chat from the app's start: alice (given the VIDEO_CHAT feature on the stub) opens it from
 * the bottom bar; the video SDK's media layer is the stand-in videoroom.VideoRoomStandIn, where the
 * test plays the specialist. The screen is a phone's (the page shows its lists one above the other).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp", instrumentedPackages = ["com.twilio.video"], shadows = [ShadowVideo::class, ShadowRoom::class, ShadowMediaFactory::class, ShadowLocalDataTrack::class])
class VideoChatTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    /**
     * Both getters read again on each use, so they follow the rule's server and Robolectric's
     * current application for the running test.
     */
    private val server get() = driver.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by openVideoChat or directly by a test; openCall, waitForDialog and the permission steps
     * throw UninitializedPropertyAccessException if it is read first.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Test
    @Config(shadows = [ShadowCamera2Capturer::class, ShadowLocalVideoTrack::class, ShadowLocalParticipant::class])
    fun aMemberCallsASpecialistEndsRatesAndFindsTheCallInTheHistory() {
        server.mw.videoChat.grant("alice")
        // Registers a camera with id "0" so the camera manager reports one device for the camera
        // toggle to use.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val root = openVideoChat()
        val specialists = root.requireViewById<RecyclerView>(R.id.videoChatSpecialistList)
        // The titles come from the laid-out children in order, so the first two rows must read
        // "Loans" then "Cards" once the adapter holds three.
        waitFor("the specialists") { specialists.adapter?.itemCount == 3 && rowTitles(specialists).take(2) == listOf("Loans", "Cards") }
        specialists.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The camera and microphone prompt, then the system's.
        val prompt = waitForDialog<DialUpPermissionDialog>()
        prompt.requireView().requireViewById<View>(R.id.continueButton).performClick()
        // Robolectric records the request but never answers it, so the test grants the permissions
        // in the shadow first and then calls the result callback itself with one GRANTED per
        // permission; granting first means checks made in the callback already see them.
        val asked = shadowOf(main.get()).lastRequestedPermission
        assertEquals(setOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toSet())
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })

        val call = openCall()
        // single() fails unless exactly one call was recorded for the user, so a duplicate call
        // placed by the click would show up here.
        val placed = server.mw.videoChat.calls("alice").single()
        assertEquals("Sam Rivera", placed.specialist.name)
        waitFor("the room") { VideoRoomStandIn.connection(placed.roomId) != null }
        val room = VideoRoomStandIn.connection(placed.roomId)
        // The room must be joined with the same token the server issued for this call.
        assertEquals(placed.token, room.token)
        waitFor("the waiting screen") { destination(call) == R.id.destination_waiting_session_call && call.shows(R.id.videoChatWaitingMessage, "Looking for a specialist...") }
        // FLAG_SECURE is checked with a bitwise and, because the window's flags hold other bits
        // too.
        assertTrue(call.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        // The specialist joining the room is what moves the call from waiting to active.
        VideoRoomStandIn.join(placed.roomId, "Sam Rivera")
        waitFor("the active call") { destination(call) == R.id.destination_active_call }
        val started = shadowOf(app).nextStartedService
        assertEquals(VideoChatForegroundService::class.java.name, started.component?.className)
        // Robolectric does not run started services, so the service is built from the recorded
        // intent and given a start command (flags 0, start id 1) to reach its foreground
        // notification.
        val service = Robolectric.buildService(VideoChatForegroundService::class.java, started).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).lastForegroundNotification != null)

        // The audio output picker, under the screenshot policy too.
        call.requireViewById<View>(R.id.videoChatAudioOutputButton).performClick()
        val picker = waitForDialog<SelectAudioOutputDialog>(call)
        assertTrue(picker.dialog!!.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        picker.requireView().requireViewById<View>(R.id.selectAudioOutputSpeaker).performClick()
        waitFor("the speaker") { app.getSystemService(AudioManager::class.java)!!.isSpeakerphoneOn }
        // Dismissed so the clicks below reach the call screen and not the picker.
        picker.dismiss()

        // Video on shows the camera toggle; the camera's track goes to the room, and off again.
        call.requireViewById<View>(R.id.videoChatVideoButton).performClick()
        val camera = call.requireViewById<Button>(R.id.videoChatCameraButton)
        waitFor("the camera toggle") { camera.isShown && camera.text.toString() == "Camera on" }
        camera.performClick()
        // Turning the camera on adds exactly one video track to the room and flips the button's
        // label; the next click must undo both.
        waitFor("the camera in the room") { room.videoTracks.size == 1 && camera.text.toString() == "Camera off" }
        camera.performClick()
        waitFor("the camera out of the room") { room.videoTracks.isEmpty() && camera.text.toString() == "Camera on" }

        // The specialist sends a DocuSign page; its redirect goes back on the data track.
        val page = server.baseUrl() + "web/docusign"
        // The specialist's data message is JSON whose docuSignRecipientUrl field names the page,
        // here one served by the stub server.
        VideoRoomStandIn.sendData(placed.roomId, "{\"docuSignRecipientUrl\":\"$page\"}")
        waitFor("the DocuSign page") { destination(call) == R.id.destination_docu_sign }
        val web = call.requireViewById<WebView>(R.id.docuSignWebView)
        waitFor("the page loaded") { shadowOf(web).lastLoadedUrl == page }
        val redirect = "mfm://video-chat/docusign-complete?event=signing_complete"
        // A true return means the app takes the redirect itself instead of letting the WebView
        // load it, and sends it back on the data track.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(redirect)))
        // room.sent must hold only this one message, so no other data was sent earlier in the
        // call.
        waitFor("the redirect sent") { room.sent == listOf("{\"RedirectUrl\":\"$redirect\"}") }
        waitFor("back in the call") { destination(call) == R.id.destination_active_call && call.findViewById<View>(R.id.videoChatEndCallButton)?.isShown == true }

        call.requireViewById<View>(R.id.videoChatEndCallButton).performClick()
        waitFor("the rating screen") { destination(call) == R.id.destination_rate_call && call.shows(R.id.videoChatRateQuestion, "How was your call?") }
        // Ending the call must mark it ended on the server, disconnect the room and make the
        // foreground service stop itself.
        waitFor("the call ended") { placed.state == "ended" && room.disconnected && shadowOf(service).isStoppedBySelf }
        // The Excellent choice is stored as rating 5, together with the comment text, once the
        // send button is pressed.
        call.requireViewById<View>(R.id.videoChatRateExcellent).performClick()
        call.requireViewById<EditText>(R.id.videoChatRateComment).setText("Very helpful")
        call.requireViewById<View>(R.id.videoChatRateSendButton).performClick()
        waitFor("the call's screens closed") { call.isFinishing }
        waitFor("the rating stored") { placed.rating == 5 && placed.ratingMessage == "Very helpful" }

        // MainActivity was paused and stopped by openCall, so restarting and resuming it is what
        // brings the page back and reloads its history list.
        main.restart().resume()
        val history = root.requireViewById<RecyclerView>(R.id.videoChatHistoryList)
        // Only the row's description start and end are checked; whatever lies between the skill
        // and the rating is not.
        waitFor("the call in the history") {
            history.childCount == 1 && history.getChildAt(0).requireViewById<TextView>(R.id.videoChatSpecialistListDescriptionLabel).text.toString()
                .let { it.startsWith("Loans · ") && it.endsWith(" · rated 5") }
        }
        // The call in the history calls its specialist again.
        history.getChildAt(0).performClick()
        // Tapping the history row places a second call, made through the call-by-specialist
        // endpoint and to the same specialist.
        waitFor("the call to Sam") { server.mw.videoChat.calls("alice").size == 2 }
        assertEquals("Sam Rivera", server.mw.videoChat.calls("alice")[1].specialist.name)
        assertTrue(server.requests.contains("/mw/v5.0/rest/VideoChatService/CallBySpecialist"))
    }

    @Test
    fun aMemberWithoutTheFeatureGetsNoVideoChat() {
        // No feature is granted here, so the page, the menu items and the call screen must all be
        // missing.
        main = Robolectric.buildActivity(MainActivity::class.java, signIn()).setup()
        val labels = (0 until main.get().binding.bottomBar.menu.size()).map { main.get().binding.bottomBar.menu.getItem(it).title.toString() }
        assertFalse(labels.contains("Video chat"))
        assertTrue(main.get().menuViewModel.menuItems.none { it.target.startsWith("mfm://native/video-chat") })
        // Nor can a call screen be had: its view model is made only for a user with the feature.
        val call = Robolectric.buildActivity(VideoChatActivity::class.java).setup().get()
        // The activity's setup succeeds, and the failure comes only when viewModel is first read.
        assertThrows(IllegalArgumentException::class.java) { call.viewModel }
    }

    @Test
    fun cancellingABookedSessionWhileWaitingEndsTheCallAndClosesItsScreens() {
        server.mw.videoChat.grant("alice")
        // Granted before start, so no permission prompt comes between the deep link and the call
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        main = Robolectric.buildActivity(MainActivity::class.java, signIn()).setup()
        // The sessionId deep link goes straight to a booked session's call, skipping the
        // specialist list, and places it with that session's specialist.
        main.get().menuViewModel.navigateToDeeplink(null, "mfm://native/video-chat?sessionId=session-1")
        val call = openCall()
        val placed = server.mw.videoChat.calls("alice").single()
        assertEquals("Ana Patel", placed.specialist.name)
        waitFor("the waiting screen") { destination(call) == R.id.destination_waiting_session_call && VideoRoomStandIn.connection(placed.roomId) != null }
        call.requireViewById<View>(R.id.videoChatCancelCallButton).performClick()
        waitFor("the call's screens closed") { call.isFinishing }
        // Cancelling while waiting records the state "cancelled", unlike hanging up in an active
        // call, which records "ended".
        waitFor("the call cancelled") { placed.state == "cancelled" && VideoRoomStandIn.connection(placed.roomId).disconnected }
    }

    @Test
    fun whenTheSpecialistLeavesTheEndScreenShowsAndWithRatingOffDoneCloses() {
        server.mw.videoChat.grant("alice")
        // With rating off, the specialist leaving leads to the end screen instead of the rating
        // screen.
        server.mw.videoChat.rateEnabled = false
        val call = callFromRow(0)
        val placed = server.mw.videoChat.calls("alice").single()
        waitFor("the room") { VideoRoomStandIn.connection(placed.roomId) != null }
        VideoRoomStandIn.join(placed.roomId, "Sam Rivera")
        waitFor("the active call") { destination(call) == R.id.destination_active_call }
        VideoRoomStandIn.leave(placed.roomId)
        waitFor("the end screen") { destination(call) == R.id.destination_end_call && call.shows(R.id.videoChatEndTitle, "The call has ended") }
        waitFor("the call ended") { placed.state == "ended" && VideoRoomStandIn.connection(placed.roomId).disconnected }
        call.requireViewById<View>(R.id.videoChatEndDoneButton).performClick()
        waitFor("the call's screens closed") { call.isFinishing }
        // The activity finishes from the end screen without navigating anywhere else first.
        assertEquals(R.id.destination_end_call, destination(call))
    }

    @Test
    fun aCallNoSpecialistCanTakeSaysSoUntilTheMemberCancelsIt() {
        server.mw.videoChat.grant("alice")
        val call = callFromRow(2)  // Investments: its only specialist is Offline
        waitFor("the failure on the waiting screen") {
            call.shows(R.id.videoChatWaitingTitle, "Service unavailable") && call.shows(R.id.videoChatWaitingMessage, "Something went wrong.")
        }
        assertFalse(call.isFinishing)
        // The call-by-skill request was made but the server recorded no call, and the screen stays
        // open with the failure until the member cancels.
        assertTrue(server.mw.videoChat.calls("alice").isEmpty())
        assertTrue(server.requests.contains("/mw/v5.0/rest/VideoChatService/CallBySkill"))
        call.requireViewById<View>(R.id.videoChatCancelCallButton).performClick()
        waitFor("the call's screens closed") { call.isFinishing }
    }

    @Test
    fun theSettingsButtonShownAfterADenialGoesOnceBothAreAllowed() {
        server.mw.videoChat.grant("alice")
        val root = openVideoChat()
        val specialists = root.requireViewById<RecyclerView>(R.id.videoChatSpecialistList)
        // childCount > 0 makes sure a row has been laid out before one is clicked.
        waitFor("the specialists") { specialists.adapter?.itemCount == 3 && specialists.childCount > 0 }
        specialists.getChildAt(0).performClick()
        waitForDialog<DialUpPermissionDialog>().requireView().requireViewById<View>(R.id.continueButton).performClick()
        val asked = shadowOf(main.get()).lastRequestedPermission
        // Both permissions are denied, one DENIED for each, which is what brings up the settings
        // button and places no call.
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        val settings = root.requireViewById<View>(R.id.videoChatPermissionSettings)
        waitFor("the settings button") { settings.isShown }
        assertTrue(server.mw.videoChat.calls("alice").isEmpty())

        // The member allows both in the app's Settings page and comes back.
        settings.performClick()
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main.get()).nextStartedActivity.action)
        // The activity is stopped before the grant and restarted after it, as happens when the
        // member returns from Settings, so the page checks again on resume.
        main.pause().stop()
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        main.restart().resume()
        // The button must be GONE, not just not shown, so it takes no space in the layout.
        waitFor("the settings button gone") { !settings.isShown && settings.visibility == View.GONE }
    }

    /** Opens video chat with the camera and microphone allowed and calls the specialists' row [row]. */
    private fun callFromRow(row: Int): VideoChatActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val specialists = openVideoChat().requireViewById<RecyclerView>(R.id.videoChatSpecialistList)
        waitFor("the specialists") { specialists.adapter?.itemCount == 3 }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list scrolls to it and waits before clicking.
        specialists.scrollToPosition(row)
        waitFor("the row") { specialists.findViewHolderForAdapterPosition(row) != null }
        specialists.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return openCall()
    }

    private fun signIn(): Intent {
        // Signs in through the sign-in screen and returns the intent it started for MainActivity,
        // which callers pass to buildActivity.
        driver.launchSignIn()
        driver.signIn("alice", "alice123")
        return driver.waitForMainActivity()
    }

    /** Signs alice in and opens video chat from the bottom bar; its page. */
    private fun openVideoChat(): View {
        main = Robolectric.buildActivity(MainActivity::class.java, signIn()).setup()
        val bar = main.get().binding.bottomBar
        // single() fails unless exactly one bottom bar item has this title.
        val item = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.single { it.title == "Video chat" }
        bar.selectedItemId = item.itemId
        waitFor("the video chat page") { main.get().navController.currentDestination?.id == R.id.destination_video_chat }
        // Waiting on the destination alone is not enough, because the page's views appear only
        // once its fragment is laid out.
        waitFor("its views") { main.get().findViewById<View>(R.id.videoChatSpecialistList)?.isShown == true }
        return main.get().requireViewById(R.id.videoChatRoot)
    }

    /** The call's screen the video chat page started, with MainActivity behind it. */
    private fun openCall(): VideoChatActivity {
        var started: Intent? = null
        // Same idiom as above: the first intent taken from the queue is kept while the wait goes
        // on.
        waitFor("the call's screen") { started = shadowOf(main.get()).nextStartedActivity ?: started; started != null }
        assertEquals(VideoChatActivity::class.java.name, started!!.component?.className)
        // MainActivity is paused and stopped, as the system does when the call screen covers it;
        // later steps restart it from this state.
        main.pause().stop()
        // The activity is built from the started intent so its extras, such as the call's target,
        // reach it.
        return Robolectric.buildActivity(VideoChatActivity::class.java, started).setup().get()
    }

    /**
     * Reads the current destination of the nav host inside the call screen; it is null while that
     * host has none.
     */
    private fun destination(call: VideoChatActivity) =
        (call.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_video_call) as NavHostFragment).navController.currentDestination?.id

    /**
     * True only when the view exists, is shown, and its text equals [text] exactly; a missing view
     * gives false, not null.
     */
    private fun VideoChatActivity.shows(id: Int, text: String) = findViewById<TextView>(id)?.let { it.isShown && it.text.toString() == text } == true

    /**
     * Looks at the activity's fragments and two levels of their child fragment managers, where
     * dialogs opened from nav-hosted fragments live. It returns the first T whose view is shown.
     * The default activity is read at call time, so `main` must already be set.
     */
    private inline fun <reified T : DialogFragment> waitForDialog(activity: androidx.fragment.app.FragmentActivity = main.get()): T {
        var dialog: T? = null
        waitFor("the dialog " + T::class.java.simpleName) {
            dialog = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
                .filterIsInstance<T>().firstOrNull()
            dialog?.view?.isShown == true
        }
        return dialog!!
    }

    /**
     * Titles of the laid-out children in child order, which need not start at adapter position 0
     * after a scroll.
     */
    private fun rowTitles(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).requireViewById<TextView>(R.id.videoChatSpecialistListTitleLabel).text.toString()
    }

    /**
     * A minimal main-frame GET request with a user gesture, enough to pass to the WebView client's
     * shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
