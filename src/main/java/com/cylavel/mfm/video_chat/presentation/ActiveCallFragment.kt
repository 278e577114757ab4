/*
 * Draws the live call, or relays a finished DocuSign redirect when a deep link opened the
 * fragment. On the normal path, each view follows a flow of the activity-scoped
 * VideoChatDialUpViewModel: title, recording notice, camera button visibility and camera label. A
 * non-null docuSignUrl is cleared and then opens the DocuSign destination with the url as its
 * argument.
 */
package com.cylavel.mfm.video_chat.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.listeners.ActionClickListener
import app.ui.listeners.NavClickListener
import clickhandlers.ClickDispatcher
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.filterNotNull
import util.collectFlow

/**
 * The call with the specialist: the recording notice, the audio output picker, video on with its
 * camera toggle, and the end button.
 * A DocuSign page the specialist sends opens over it. Opened by the DocuSign page's redirect
 * (mfm://video-chat/docusign-complete), it sends that redirect to the specialist and goes back to
 * the call under the page.
 */
class ActiveCallFragment : Fragment(R.layout.fragment_video_chat_active) {
    /**
     * Scoped to the activity, so every screen of the same activity reads and changes one call
     * state.
     */
    val viewModel: VideoChatDialUpViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Navigation stores the Intent that opened a deep link under KEY_DEEP_LINK_INTENT, and its
        // data is the redirect URL. Ordinary navigation leaves it absent, so redirect is null and
        // the call screen is drawn.
        val redirect = arguments?.let { BundleCompat.getParcelable(it, NavController.KEY_DEEP_LINK_INTENT, Intent::class.java) }?.data
        if (redirect != null) {
            viewModel.sendRedirect(redirect.toString())
            // Popping inclusively removes the DocuSign destination and this copy above it, back to
            // the call under the page. The return skips binding views for a screen that is
            // leaving.
            findNavController().popBackStack(R.id.destination_docu_sign, true)
            return
        }
        val title = view.requireViewById<TextView>(R.id.videoChatActiveTitle)
        // A null skill title falls back to the generic active-call title.
        collectFlow(viewModel.skillTitle) { title.text = it ?: getString(R.string.videoChatActiveTitle) }
        val recording = view.requireViewById<TextView>(R.id.videoChatRecordingMessage)
        collectFlow(viewModel.recordingMessage) { recording.text = it }
        view.requireViewById<View>(R.id.videoChatAudioOutputButton).setOnClickListener {
            SelectAudioOutputDialog().show(childFragmentManager, null)
        }
        val camera = view.requireViewById<Button>(R.id.videoChatCameraButton)
        view.requireViewById<View>(R.id.videoChatVideoButton).setOnClickListener(NavClickListener(this, 6))
        camera.setOnClickListener(ClickDispatcher(this, 8))
        collectFlow(viewModel.videoEnabledFlow) { camera.isVisible = it }
        // Camera mode 1 shows the videoChatCameraOff label, and any other mode or a null state
        // shows videoChatCameraOn.
        collectFlow(viewModel.cameraController.cameraState) { camera.setText(if (it?.mode == 1) R.string.videoChatCameraOff else R.string.videoChatCameraOn) }
        view.requireViewById<View>(R.id.videoChatEndCallButton).setOnClickListener(ActionClickListener(this, 6))
        // The URL is cleared before navigating. Otherwise a recreated view would collect the same
        // StateFlow value again and open the page a second time, so only a newly sent URL reopens
        // it.
        collectFlow(viewModel.docuSignUrl.filterNotNull()) { url ->
            viewModel.onDocuSignOpened()
            findNavController().navigate(R.id.destination_docu_sign, bundleOf("url" to url))
        }
    }

    companion object {
        const val MODE = 0
    }
}
