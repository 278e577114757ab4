/*
 * Shows a DocuSign page, loaded from the navigation argument "url", in a WebView inside a
 * non-draggable bottom sheet. The web client turns URLs caught by its handler into deep link
 * navigation, and the chrome client drives the loading indicator. The WebView and its sessions are
 * resumed, paused and released in step with the fragment's lifecycle, and the activity is switched
 * to portrait on each resume.
 */
package com.cylavel.mfm.video_chat.presentation

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import bundleutils.requireValue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylavel.mfm.web.OfmWebViewSetup
import com.cylavel.mfm.web.OfmWebViewHelper.WebViewSessionManager
import com.cylavel.ofxclmobile.catholicfcu.R
import delegates.viewBindingProperty
import extensions.setOnClick
import javax.inject.Inject
import videochat.VideoChatBaseFragment

class VideoChatDocuSignFragment : VideoChatBaseFragment() {

    @Inject
    lateinit var installationId: String

    @Inject
    lateinit var userAgent: String

    /**
     * Reads its views through requireView, so it is only usable while the fragment's view exists.
     */
    private val viewBinding by viewBindingProperty(DocuSignBindingFactory())

    /**
     * The flag is not read; when a view exists, its bottom sheet behavior is set up again.
     * BottomSheetBehavior.from throws IllegalArgumentException if the view is not a child of a
     * CoordinatorLayout.
     */
    override fun applyBottomSheetState(bottomSheetState: Boolean) {
        view?.let {
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            setupBottomSheet(view = it, behavior = bottomSheetBehavior)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_video_chat_docu_sign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.run {
            setDraggable(false)
            docuSignBackButton.setOnClick(null, action = { findNavController().popBackStack() })

            docuSignWebView.run {
                OfmWebViewSetup.configure(
                    activity = requireActivity(),
                    webView = this,
                    userAgent = userAgent,
                )
                webViewClient = DocuSignWebViewClient(
                    installationId = installationId,
                    onUrl = { findNavController().navigate(Uri.parse(it)) }
                )
                webChromeClient = DocuSignChromeClient(viewBinding)
                // The cast throws if the "url" argument is not a String.
                loadUrl(requireArguments().requireValue("url") as String)
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        viewBinding.docuSignWebView.run {
            onResume()
            WebViewSessionManager.resumeSessions(context = requireContext(), listOf(this))
        }
    }

    override fun onPause() {
        // The WebView and its sessions are paused before the superclass onPause runs.
        viewBinding.docuSignWebView.run {
            onPause()
            WebViewSessionManager.pauseSessions(context = requireContext(), listOf(this))
            super.onPause()
        }
    }

    override fun onDestroyView() {
        viewBinding.docuSignWebView.run {
            // Sessions are released while the binding still reaches the WebView, before the
            // superclass tears the view down.
            WebViewSessionManager.release(this)
        }
        super.onDestroyView()
    }
}
