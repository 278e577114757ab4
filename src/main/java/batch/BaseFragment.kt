package batch

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.rdc.ui.RdcInjection
import com.cylavel.ofxclmobile.catholicfcu.R

/**
 * Base of the multi-check batch's page: filled on attach (RdcInjection), with the activity's view
 * model factory; the page handles the back press itself (handleBackPressed) and may hide the
 * activity's toolbar (isActivityToolbarVisible).
 */
abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {
    /** Whether the back press was handled. */
    open fun handleBackPressed(): Boolean = false

    open fun isActivityToolbarVisible(): Boolean = true

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        RdcInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!handleBackPressed()) {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        requireActivity().findViewById<View>(R.id.toolbar)?.isVisible = isActivityToolbarVisible()
    }
}
