/*
 * Inflates the sheet's layout, then binds it once the view exists, wires the close button and
 * fills three text views from string resources and the view model's appVersion.
 */
package com.cylavel.mfm.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.AboutBinding
import clickhandlers.ClickDispatcher
import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The About sheet (mfm://native/about, the About row of Settings): the credit union, the app's
 * version and the copyright. Close goes through ClickDispatcher 0.
 */
class AboutBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * The view model is made with the activity's default factory rather than the fragment's, but
     * this fragment still owns it.
     */
    private val viewModel by viewModels<AboutViewModel> { requireActivity().defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.about_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = AboutBinding.bind(view)
        binding.closeButton.setOnClickListener(ClickDispatcher(this, 0))
        binding.textCreditUnion.setText(R.string.fiName)
        binding.textVersion.text = getString(R.string.aboutVersion, viewModel.appVersion)
        binding.textCopyright.text = getString(R.string.aboutCopyright, getString(R.string.fiName))
    }
}
