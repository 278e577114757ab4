package com.cylavel.mfm.ondot.presentation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import cardhub.CardHub
import com.cylavel.ofxclmobile.catholicfcu.R
import ondot.OndotCardhubHiltFragment

/**
 * The card hub page (mfm://native/ondot-cardhub): the Ondot SDK's card hub screen, set up with the
 * configuration map OndotNotificationHelper builds.
 */
class OndotCardhubFragment : OndotCardhubHiltFragment(R.layout.fragment_ondot_cardhub) {
    private val viewModel: OndotCardhubViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<FrameLayout>(R.id.ondotCardhubContainer).addView(CardHub.createView(requireContext(), viewModel.configMap))
    }
}
