/*
 * Shows endorsement information as HTML, taken from the activity-scoped view model's
 * endorsementChoiceFlow and rendered in a WebView. The button dismisses the dialog. If the
 * dismissal was not preceded by a cancel, onDismiss posts an Event carrying the review state to
 * the view model's endorsementState.
 */
package com.cylavel.mfm.rdc.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import binding.viewBinding
import com.cylavel.mfm.databinding.DialogRdcEndorsementInfoBinding
import com.cylavel.mfm.rdc.RdcEndorsementViewModel
import com.cylavel.mfm.rdc.RdcSessionState
import com.cylavel.ofxclmobile.catholicfcu.R
import app.rdc.ui.RdcEndorsementInfoHiltBase
import event.Event
import extensions.bindDivider
import extensions.collectOn
import extensions.setClickListener

class RdcEndorsementInfoDialog : RdcEndorsementInfoHiltBase() {

    private val viewBinding by viewBinding { DialogRdcEndorsementInfoBinding.bind(it.requireView()) }

    private val viewModel by activityViewModels<RdcEndorsementViewModel>()

    /**
     * Set by onCancel and read in onDismiss, so that a cancel does not also publish the
     * review-state event.
     */
    private var canceled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rdc_endorsement_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        // Back presses and outside touches are blocked, so the button's dismiss is the usual way
        // to close the dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        with(binding.rdcDialogEndorsementInfoWebView) {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Loading is cleared 50 ms after the page finishes, by posting to the root
                    // view rather than calling setLoading at once.
                    binding.screenRdcEndorsementInfo.postDelayed({
                        this@RdcEndorsementInfoDialog.setLoading(false)
                    }, 50L)
                }
            }
            collectOn(viewModel.endorsementChoiceFlow) {
                // Null values are skipped, so the WebView keeps its current content until HTML
                // arrives.
                if (it != null) {
                    loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
                }
            }
        }

        binding.run {
            contentPanel.bindDivider(divider)
            rdcDialogEndorsementInfoGotItButton.setClickListener(null, ::dismiss)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        canceled = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.run {
            if (!canceled) endorsementState.value = Event(RdcSessionState.ReviewState.INSTANCE)
        }
    }
}
