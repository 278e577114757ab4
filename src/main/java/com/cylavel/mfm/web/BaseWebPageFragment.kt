package com.cylavel.mfm.web

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import fragments.BaseFragment

/**
 * Base of the web pages: back goes to [handleBackPressed] first (the page's own history), and to
 * the screen under the page when that does not take it. [onCloseWindow]: the page closed its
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
                if (handleBackPressed()) return
                isEnabled = false
                dispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }
}
