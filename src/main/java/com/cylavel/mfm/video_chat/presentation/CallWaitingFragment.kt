/*
 * Shows the waiting title and message from three flows of the shared VideoChatDialUpViewModel.
 * combine pairs them, so a change in any one redraws both texts together. The cancel button's
 * clicks go to a ClickActionHandler built with this fragment.
 */
package com.cylavel.mfm.video_chat.presentation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.di.ClickActionHandler
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.combine
import util.collectFlow
import videocall.CallState

/** The wait for a specialist to join the call, with the skill asked for; cancel ends the wait. */
class CallWaitingFragment : Fragment(R.layout.fragment_video_chat_waiting) {
    val viewModel: VideoChatDialUpViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.requireViewById<TextView>(R.id.videoChatWaitingTitle)
        // The pair is (title, message). A Failed state gives the service-unavailable and
        // something-went-wrong strings. Any other state gives the skill title, or the generic
        // waiting title when it is null, with the searching message.
        val message = view.requireViewById<TextView>(R.id.videoChatWaitingMessage)
        // A call that failed says so here until the member cancels it.
        collectFlow(combine(viewModel.skillTitle, viewModel.searchingMessage, viewModel.callState) { skill, searching, state ->
            if (state is CallState.Failed) getString(R.string.msgServiceUnavailable) to getString(R.string.msgSomethingWentWrong)
            else (skill ?: getString(R.string.videoChatWaitingTitle)) to searching
        }) { (titleText, messageText) ->
            title.text = titleText
            message.text = messageText
        }
        view.requireViewById<View>(R.id.videoChatCancelCallButton).setOnClickListener(ClickActionHandler(this, 8))
    }

    companion object {
        const val initMarker = 0
    }
}
