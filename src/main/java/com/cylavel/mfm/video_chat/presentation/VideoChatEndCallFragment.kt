/*
 * Chooses the end title from an optional "expired" argument and passes the done button to the
 * activity-scoped VideoChatDialUpViewModel.
 */
package com.cylavel.mfm.video_chat.presentation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.videochat2.HiltEndCallFragment
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel
import com.cylavel.ofxclmobile.catholicfcu.R

/** The call is over (argument "expired": its time ran out); done goes on to the rating or closes. */
class VideoChatEndCallFragment : HiltEndCallFragment(R.layout.fragment_video_chat_end) {
    private val viewModel: VideoChatDialUpViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing bundle or key reads as false, so the normal end title is the default.
        val expired = arguments?.getBoolean("expired") == true
        view.requireViewById<TextView>(R.id.videoChatEndTitle)
            .setText(if (expired) R.string.videoChatExpiredTitle else R.string.videoChatEndTitle)
        // finishCall only sets the call state to RateOrFinish; whatever observes that state
        // decides what opens next.
        view.requireViewById<View>(R.id.videoChatEndDoneButton).setOnClickListener { viewModel.finishCall() }
    }
}
