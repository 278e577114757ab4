/*
 * Shows the PIN step over the sign-in screen through the activity-scoped SignInViewModel. The
 * message text follows errorMessageState and the PIN error follows contentState. The continue
 * button sends the entered PIN as the wizard's next input, and the back button cancels the
 * sign-in.
 */
package com.cylavel.mfm.otp

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.login.usecase.AuthFailure
import com.cylavel.mfm.databinding.FragmentOtpEnterPinBinding
import com.cylavel.mfm.login.ContentState
import com.cylavel.mfm.login.SignInViewModel
import com.cylavel.mfm.login.navigateToSignInClicked
import com.cylavel.mfm.login.submitOtp
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.collect
import extensions.onClick
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * OTP step: the one-time PIN sent to the chosen channel (the wizard's OtpRequiredStep, whose
 * message says where it went). A wrong PIN is shown here and can be entered again.
 */
class EnterPinFragment : Fragment(R.layout.fragment_otp_enter_pin) {
    private val viewModel: SignInViewModel by activityViewModels()
    private val viewBinding: FragmentOtpEnterPinBinding by viewBinding(FragmentOtpEnterPinBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setAccessibilityHeading(viewBinding.title, true)
        collect(viewModel.errorMessageState) { viewBinding.message.text = it }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any content other than an OTP validation error hides the error,
                // ContentState.None included, so it disappears once the content is reset.
                viewModel.contentState.collect { content ->
                    val failure = (content as? ContentState.Error)?.failure
                    viewBinding.pinError.isVisible = failure is AuthFailure.OtpValidationError
                    if (failure is AuthFailure.OtpValidationError) viewBinding.pinError.text = failure.message
                }
            }
        }
        // The text is read at click time and passed on as is. submitOtp runs the next wizard step
        // on the io dispatcher.
        viewBinding.continueButton.onClick(null) { viewModel.submitOtp(viewBinding.pinInput.text.toString()) }
        // This resets the content and cancels the login; SignInStepNavigator then returns to the
        // sign-in screen on Cancelled.
        viewBinding.backToLoginButton.onClick(null) { viewModel.navigateToSignInClicked() }
        // This ends the progress of the step that opened this screen once the screen's view
        // exists.
        viewModel.loadComplete()
    }
}
