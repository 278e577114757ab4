/*
 * Hosts the video chat flow in a navigation host whose graph is set in code. Screens are switched
 * by collecting the view model's call state while the activity is started. Back presses go to the
 * view model instead of the default handling. A screenshot setting flow is applied to the activity
 * window and also to the window of every dialog fragment whose view is created, since dialogs draw
 * in their own windows.
 */
package com.cylavel.mfm.video_chat.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.collectWhenStarted
import insets.InsetsListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import settings.DepositItem
import app.videochat2.ScreenshotPolicyLambda
import videochat.VideoChatBaseActivity

/**
 * General activity for video chat
 */
class VideoChatActivity : VideoChatBaseActivity() {

    companion object {
        const val DEFAULT = 0
    }

    @Inject
    lateinit var takingScreenshotSettings: DepositItem

    /**
     * Resolved on first access through the activity's own store, default factory and default
     * creation extras, so it lives as long as the activity's ViewModel store.
     */
    val viewModel: VideoChatDialUpViewModel by ViewModelLazy(
        VideoChatDialUpViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(this)
    )

    /**
     * Enabled from creation and registered with the activity as owner, so while the activity is
     * started, system back reaches the view model rather than finishing the activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge; system bar insets are then delivered to the InsetsListener set on
        // the navigation host below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_video_chat_dial_up)

        with(requireViewById<View>(R.id.nav_host_fragment_video_call)) {
            ViewCompat.setOnApplyWindowInsetsListener(
                this,
                InsetsListener(activity = this@VideoChatActivity)
            )
        }

        onBackPressedDispatcher.addCallback(this, backCallback)

        // The cast fails if the layout's container is not a NavHostFragment; the graph is set here
        // with no start arguments.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_video_call) as NavHostFragment)
            .navController.apply {
                setGraph(navInflater.inflate(R.navigation.videochat_navigation), null)
            }

        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and re-subscribes to the flow on
            // each new start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.callState.collect(
                    SessionStateCollector(
                        navController,
                        this@VideoChatActivity
                    )
                )
            }
        }

        collectWhenStarted(
            takingScreenshotSettings.isEnabled,
            Lifecycle.State.STARTED,
            ScreenshotPolicyLambda(window, null)
        )
        // The true flag also covers fragments nested in child fragment managers. Each dialog's
        // policy is tied to that fragment's view lifecycle, so it stops with the dialog's view.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    fragment: Fragment,
                    v: View,
                    savedInstanceState: Bundle?,
                ) {
                    if (fragment is DialogFragment) {
                        fragment.viewLifecycleOwner.collectWhenStarted(
                            takingScreenshotSettings.isEnabled,
                            Lifecycle.State.STARTED,
                            ScreenshotPolicyLambda(fragment.dialog?.window, null)
                        )
                    }
                }
            }, true
        )
    }
}
