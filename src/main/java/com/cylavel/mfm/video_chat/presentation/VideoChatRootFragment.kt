/*
 * Lists the member's past calls, newest first, and starts calls through StartCallViewModel. Every
 * start goes through requestCall. With both permissions held, it places the call and opens
 * VideoChatActivity at once. Otherwise it parks the call in pendingCall and shows
 * DialUpPermissionDialog; a yes from the dialog launches the system prompt, and the prompt's
 * callback runs the parked call only if every permission was granted. Any refusal shows the
 * settings link, and onStart hides it again once both permissions are held.
 */
package com.cylavel.mfm.video_chat.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.di.ClickActionHandler
import app.videochat2.SpecialistClickListener
import app.videochat2.SpecialistListAdapter
import com.cylavel.mfm.video_chat.json.CallItem
import com.cylavel.mfm.video_chat.presentation.view_model.StartCallViewModel
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatCallsHistoryViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import history.CallsUiState
import java.text.DateFormat
import app.videochat2.showAvailability
import util.collectFlow
import app.videochat2.HiltRootFragment

/**
 * The video chat page (mfm://native/video-chat, with "sessionId" a call to that session): the
 * specialists to call by skill (SpecialistListFragment) and the member's calls, each calling its
 * specialist again. A call asks for the camera and the microphone first (DialUpPermissionDialog,
 * then the system's prompt), is placed, and goes on in VideoChatActivity.
 */
class VideoChatRootFragment : HiltRootFragment(R.layout.fragment_video_chat_root) {
    private val startCallViewModel: StartCallViewModel by viewModels()
    private val historyViewModel: VideoChatCallsHistoryViewModel by viewModels()
    /**
     * Set by requestCall and cleared by a declined dialog or by the prompt's answer. If the prompt
     * returns while it is null, no call starts and the settings link shows.
     */
    private var pendingCall: (() -> Unit)? = null

    /**
     * Registered as a field so it exists before the fragment starts, as the activity result API
     * requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        val call = pendingCall
        pendingCall = null
        // Calls only when every requested permission came back true. For example, CAMERA true and
        // RECORD_AUDIO false shows the settings link instead. Without a view, nothing is shown.
        if (call != null && granted.values.all { it }) startCall(call) else view?.requireViewById<View>(R.id.videoChatPermissionSettings)?.isVisible = true
    }

    override fun displayBottomBar() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog answers on the child fragment manager with a boolean "result". True launches
        // the system prompt for CALL_PERMISSIONS, and false drops the parked call. The listener
        // goes away with the view's lifecycle.
        childFragmentManager.setFragmentResultListener("result", viewLifecycleOwner) { _, result ->
            if (result.getBoolean("result")) permissionLauncher.launch(StartCallViewModel.CALL_PERMISSIONS) else pendingCall = null
        }
        view.requireViewById<View>(R.id.videoChatPermissionSettings).setOnClickListener(ClickActionHandler(this, 9))
        // Medium date style of the default locale, made once and shared by every row.
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val adapter = SpecialistListAdapter<CallItem> { binding, item ->
            binding.titleLabel.text = item.specialistName
            // Only the last rating in the item's list is shown.
            val rating = item.ratings.lastOrNull()?.let { getString(R.string.videoChatRated, it.rating) }
            // listOfNotNull drops a null skill or a missing rating, so a call with no rating shows
            // just the skill and the date, joined by " · ".
            binding.descriptionLabel.text = listOfNotNull(item.specialistSkill, dateFormat.format(item.callDateUtc), rating).joinToString(" · ")
            binding.availabilityLabel.showAvailability(item.specialistAvailability)
            // A row tap calls that row's specialist again with the row's skill, or an empty string
            // when the skill is null. The listener's third argument is ignored.
            binding.root.setOnClickListener(SpecialistClickListener({ id, skill, _ -> callBySpecialist(id, skill) }, item, item.specialistSkill.orEmpty()))
        }
        view.requireViewById<RecyclerView>(R.id.videoChatHistoryList).adapter = adapter
        val empty = view.requireViewById<View>(R.id.videoChatHistoryEmpty)
        collectFlow(historyViewModel.history) { state ->
            adapter.items = (state as? CallsUiState.Success)?.calls.orEmpty().sortedByDescending { it.callDateUtc }
            // The empty view shows only for a Success with no calls, so other states show neither
            // rows nor the empty text.
            empty.isVisible = state is CallsUiState.Success && state.calls.isEmpty()
        }
        // Only on a fresh creation, so a sessionId argument places its call once and not again
        // after the fragment is recreated.
        if (savedInstanceState == null) arguments?.getString("sessionId")?.let { id -> requestCall { startCallViewModel.callBySession(id) } }
    }

    override fun onStart() {
        super.onStart()
        // Both allowed since a denial (in Settings, or for a call placed since): the way to Settings goes.
        if (startCallViewModel.hasCallPermissions()) requireView().requireViewById<View>(R.id.videoChatPermissionSettings).isVisible = false
        // Reloads the history each time the screen starts, so a call just made in
        // VideoChatActivity shows on return.
        historyViewModel.refresh()
    }

    fun callBySkill(skillId: String) = requestCall { startCallViewModel.callBySkill(skillId) }

    fun callBySpecialist(specialistId: String, skill: String) = requestCall { startCallViewModel.callBySpecialist(specialistId, skill) }

    /** Places [call] once the camera and the microphone may be used, asking for them first. */
    private fun requestCall(call: () -> Unit) {
        if (startCallViewModel.hasCallPermissions()) {
            startCall(call)
        } else {
            pendingCall = call
            DialUpPermissionDialog().show(childFragmentManager, null)
        }
    }

    private fun startCall(call: () -> Unit) {
        call()
        // Placing the call runs in the view model's coroutine, so VideoChatActivity opens without
        // waiting for the middleware's answer.
        startActivity(Intent(requireContext(), VideoChatActivity::class.java))
    }
}
