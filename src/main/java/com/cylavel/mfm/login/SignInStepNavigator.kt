package com.cylavel.mfm.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigator
import app.login.usecase.AuthFailure
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Follows the sign-in wizard from the sign-in screen, which stays under the step screens: the OTP
 * commands open the OTP screens and the links the in-app or outside browser; a cancelled or failed
 * step goes back to the sign-in screen (a wrong PIN stays on the PIN screen); a lockout shows the
 * lockout sheet over the form, idle again. The sheets' "contact us" answers open contact us.
 */
internal class SignInStepNavigator(private val fragment: SignInFragment) {
    private val viewModel get() = fragment.viewModel
    private val activity get() = fragment.requireActivity() as LoginActivity

    fun start() {
        val host = fragment.requireActivity()
        fragment.lifecycleScope.launch {
            host.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.commandFlow.collect { onMessage(it) } }
        }
        fragment.lifecycleScope.launch {
            host.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.contentState.collect { onContent(it) } }
        }
        for (key in listOf("userLockoutError", "universalError")) {
            fragment.parentFragmentManager.setFragmentResultListener(key, fragment) { _, result ->
                if (result.getBoolean("contactUs")) viewModel.openContactUs()
            }
        }
    }

    private suspend fun onMessage(message: SignInMessage) {
        when (message) {
            SignInMessage.ShowOtpChannelTypes -> activity.navigateTo(R.id.selectChannelFragment)
            SignInMessage.ShowOtpChannels -> activity.navigateTo(R.id.selectChannelIdFragment)
            SignInMessage.ShowOtp -> activity.navigateTo(R.id.enterPinFragment)
            is SignInMessage.InternalBrowser ->
                activity.navigateTo(R.id.internalBrowserFragment, bundleOf("linkUrl" to message.url), true)
            is SignInMessage.ExternalBrowser -> try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(message.url)))
            } catch (e: ActivityNotFoundException) {
                // No installed app can open this link, so nothing is opened.
            }
            SignInMessage.Cancelled -> {
                // The failure of the step, if any, is set right after this message.
                yield()
                val failure = (viewModel.contentState.value as? ContentState.Error)?.failure
                if (failure !is AuthFailure.OtpValidationError && failure !is AuthFailure.UserLockout && onStepScreen()) {
                    activity.navigateToSignIn {}
                }
            }
            else -> {}
        }
    }

    private fun onContent(content: ContentState) {
        if (content is ContentState.Error && content.failure is AuthFailure.UserLockout) {
            viewModel.resetContent()
            viewModel.loadComplete()
            val showSheet = { activity.navController.navigate(R.id.userLockoutDialog) }
            if (onStepScreen()) activity.navigateToSignIn(showSheet) else showSheet()
        }
    }

    /** A step screen (not the sign-in screen nor a sheet over it) is showing. */
    private fun onStepScreen(): Boolean {
        val destination = activity.navController.currentDestination
        return destination is FragmentNavigator.Destination && destination.id != R.id.signInFragment
    }
}
