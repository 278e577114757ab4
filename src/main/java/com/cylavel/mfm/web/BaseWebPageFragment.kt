package com.cylavel.mfm.web

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import fragments.BaseFragment

/**
 * Base of the web pages: back goes to [handleBackPressed] first (the page's own history), then to
 * the screen under the page, and on (out of the activity) when there is none. [onCloseWindow]: the page closed its
 * window (window.close()).
 */
abstract class BaseWebPageFragment(layoutId: Int) : BaseFragment(layoutId) {

    open fun handleBackPressed(): Boolean = false

    open fun onCloseWindow() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dispatcher = requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (handleBackPressed() || findNavController().popBackStack()) return
                isEnabled = false
                dispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }
}
