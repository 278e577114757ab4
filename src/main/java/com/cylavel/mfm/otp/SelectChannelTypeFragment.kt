/*
 * Offers the OTP channel types (SMS, email, voice call) as three buttons and passes the tapped
 * type to the shared sign-in view model. The enter transition is postponed until the first array
 * of available types is collected from otpChannelsState. Each array shows only the buttons whose
 * type it contains, rebinds their text, icon and click handler, and then starts the transition.
 * Back and back-to-login handlers are set up at once, independent of the collected types.
 */
package com.cylavel.mfm.otp

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.SelectChannelTypeBaseFragment
import com.cylavel.mfm.auth.json.OtpChannelType
import com.cylavel.mfm.auth.json.OtpChannelType.Email
import com.cylavel.mfm.auth.json.OtpChannelType.Sms
import com.cylavel.mfm.auth.json.OtpChannelType.VoiceCall
import com.cylavel.mfm.databinding.ChannelButtonBinding
import com.cylavel.mfm.databinding.FragmentOtpSelectChannelTypeBinding
import com.cylavel.mfm.login.SignInViewModel
import com.cylavel.mfm.login.navigateToSignInClicked
import com.cylavel.mfm.login.selectOtpChannelType
import extensions.collect
import extensions.onClick
import viewbinding.viewBinding
import com.cylavel.ofxclmobile.catholicfcu.R

class SelectChannelTypeFragment : SelectChannelTypeBaseFragment(R.layout.fragment_otp_select_channel_type)
{
  private val viewModel: SignInViewModel by activityViewModels()
  private val viewBinding: FragmentOtpSelectChannelTypeBinding by viewBinding(FragmentOtpSelectChannelTypeBinding::bind)
  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)
    // Held until the buttons are bound at the end of the collect block, so the screen does not
    // animate in before they are filled.
    postponeEnterTransition()

    ViewCompat.setAccessibilityHeading(viewBinding.title, true)
    viewBinding.backToLoginButton.onClick(null) { viewModel.navigateToSignInClicked() }
    viewBinding.backButton.onClick(null) { requireActivity().onBackPressedDispatcher.onBackPressed() }
    viewModel.loadComplete()

    lifecycleScope.launchWhenStarted {
      collect(viewModel.otpChannelsState) { types: Array<OtpChannelType> ->
        fun updateChannelButton(binding: ChannelButtonBinding, type: OtpChannelType) = binding.run {
          when (type) {
            Email -> {
              title.text = getString(R.string.otpChannelEmailButtonTitle)
              subtitle.text = getString(R.string.otpChannelEmailButtonSubtitle)
              icon.setImageResource(R.drawable.icon_envelope)
            }
            VoiceCall -> {
              title.text = getString(R.string.otpChannelVoiceCallButtonTitle)
              subtitle.text = getString(R.string.otpChannelVoiceCallButtonSubtitle)
              icon.setImageResource(R.drawable.icon_call)
            }
            Sms -> {
              title.text = getString(R.string.otpChannelMobileButtonTitle)
              subtitle.text = getString(R.string.otpChannelMobileButtonSubtitle)
              icon.setImageResource(R.drawable.icon_mobile_device)
            }
            else -> {}
          }
          selectChannelButton.visibility = if (types.contains(type)) View.VISIBLE else View.GONE
          selectChannelButton.onClick(null) { viewModel.selectOtpChannelType(type) }
          // Runs once per button, so each emission calls loadComplete three times besides the call
          // made in onViewCreated.
          viewModel.loadComplete()
        }

        updateChannelButton(viewBinding.smsButton, Sms)
        updateChannelButton(viewBinding.emailButton, Email)
        updateChannelButton(viewBinding.voiceCallButton, VoiceCall)
        startPostponedEnterTransition()
      }
    }
  }

}
