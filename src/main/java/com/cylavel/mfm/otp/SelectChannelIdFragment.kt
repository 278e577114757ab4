/*
 * Shows the OTP destinations of one channel type as radio buttons and sends the chosen one to the
 * shared sign-in view model. Each OtpChannelsRequiredStep collected from wizardEventsState
 * rebuilds the title, description and radio group. It then restores the step's preselected channel
 * or falls back to the first one, wires the navigation buttons and reports loadComplete. Radio
 * clicks update selectedChannel, and the continue button forwards whatever it holds at click time.
 */
package com.cylavel.mfm.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.get
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import base.SelectChannelIdBaseFragment
import com.cylavel.mfm.auth.json.OtpChannel
import com.cylavel.mfm.auth.json.OtpChannelType
import com.cylavel.mfm.databinding.FragmentOtpSelectChannelIdBinding
import com.cylavel.mfm.login.SignInViewModel
import com.cylavel.mfm.login.navigateToSignInClicked
import com.cylavel.mfm.login.selectOtpChannel
import extensions.collect
import extensions.onClick
import app.login.usecase.AuthStep
import viewbinding.viewBinding
import com.cylavel.ofxclmobile.catholicfcu.R

class SelectChannelIdFragment : SelectChannelIdBaseFragment(R.layout.fragment_otp_select_channel_id) {
  private val viewModel : SignInViewModel by activityViewModels()
  private val viewBinding: FragmentOtpSelectChannelIdBinding by viewBinding(FragmentOtpSelectChannelIdBinding::bind)
  /**
   * Channel that continue submits; set by the preselection, the first-channel fallback or a radio
   * click, and null until a step arrives.
   */
  private var selectedChannel: OtpChannel? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    collect(viewModel.wizardEventsState) { step: AuthStep.OtpChannelsRequiredStep ->
      ViewCompat.setAccessibilityHeading(viewBinding.title, true)
      viewBinding.title.text =
        getString(if (step.channelType == OtpChannelType.Email) R.string.otpSelectChannelEmailTitle else R.string.otpSelectChannelPhoneTitle)
      viewBinding.description.text =
        getString(if (step.channelType == OtpChannelType.Email) R.string.otpSelectChannelEmailDescription else R.string.otpSelectChannelPhoneDescription)

      val radioGroup: RadioGroup = viewBinding.channelsRadioGroup
      // Cleared first so a repeated step replaces the buttons instead of appending a second set.
      radioGroup.removeAllViews()
      var isSelectedAdded = false

      step.channels.forEach { channel ->
        val radioButton: RadioButton =
          LayoutInflater.from(requireContext()).inflate(R.layout.item_otp_channel, null) as RadioButton
        // A unique id lets the RadioGroup track which child is checked.
        radioButton.id = View.generateViewId()
        radioButton.text = channel.address
        radioButton.isChecked =  false

        radioButton.onClick(
          "SELECT_CHANNEL_RADIOBUTTON_${step.channels.indexOf(channel)}"
        ) { selectedChannel = channel }
        radioGroup.addView(
          radioButton,
          LinearLayout.LayoutParams(-1, -2)
        )
        // Matches by equality, so a step whose selectedChannel is not among channels leaves
        // isSelectedAdded false and triggers the fallback.
        if (channel == step.selectedChannel){
          selectedChannel = step.selectedChannel
          radioButton.isChecked = true
          isSelectedAdded = true
        }
      }
      // Nothing preselected: fall back to the first channel
      if (isSelectedAdded.not()) {
        selectedChannel = step.channels[0]
        val radioButton: RadioButton = radioGroup[0] as RadioButton
        radioButton.isChecked = true
      }

      viewBinding.backToLoginButton.onClick(null) { viewModel.navigateToSignInClicked() }
      viewBinding.continueButton.onClick(null) { selectedChannel?.let { viewModel.selectOtpChannel(it) } }
      viewBinding.backButton.onClick(null) { requireActivity().onBackPressedDispatcher.onBackPressed() }
      viewModel.loadComplete()
    }
  }
}
