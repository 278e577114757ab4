/*
 * Shows the hold note of the account chosen in the deposit form. The dialog inflates its layout,
 * then binds the text to the `holdInfo` flow of the deposit view model that it shares with the
 * rest of the `navigation_rdc` graph.
 */
package com.cylavel.mfm.rdc.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import bam.ClickHandler
import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import dialogs.BaseDialogFragment
import viewext.collectOnViewLifecycle

/** The chosen account's note on holds of deposited funds, in full; Close goes back to the form. */
class RdcCheckHoldInfoDialog : BaseDialogFragment() {
    /**
     * The view model is scoped to the `navigation_rdc` graph, so this dialog reads the same
     * instance as the other pages of that graph; the activity's default factory builds it if the
     * graph has none yet.
     */
    private val submitViewModel by navGraphViewModels<RdcSubmitDepositViewModel>(R.id.navigation_rdc) {
        requireActivity().defaultViewModelProviderFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rdc_check_hold_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = view.requireViewById<TextView>(R.id.rdcCheckHoldInfoText)
        // Each `holdInfo` value replaces the whole text.
        collectOnViewLifecycle(submitViewModel.holdInfo) { text.text = it }
        // Clicks on Close go to `ClickHandler`, with this dialog and the code 3.
        view.requireViewById<View>(R.id.rdcCheckHoldInfoCloseButton).setOnClickListener(ClickHandler(this, 3))
    }
}
