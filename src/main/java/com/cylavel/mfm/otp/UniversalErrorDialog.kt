/*
 * Shows an error bottom sheet and reports how the user left it through a fragment result under the
 * key "universalError". onCreateView inflates the layout, and onViewCreated then fills the header,
 * message and button through the binding delegate. A change handler on the message pops the back
 * stack and sends contactUs true. Cancelling the sheet sends contactUs false, while the close and
 * bottom buttons only dismiss it.
 */
package com.cylavel.mfm.otp

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cylavel.ofxclmobile.catholicfcu.R
import databinding.FragmentUniversalErrorDialogBinding
import formatting.toSpanned
import util.dpToPx
import util.getResourceIdByName
import util.onTextChanged
import util.setClickListener
import util.setHeight
import viewbinding.viewBinding

class UniversalErrorDialog : BottomSheetDialogFragment() {
   /**
    * Assigned in onViewCreated; reading it before then throws because it is lateinit.
    */
   lateinit var navController: NavController

   /**
    * Posts the bundle on the parent fragment manager, so only a listener registered there for
    * "universalError" receives the "contactUs" flag.
    */
   fun sendResult(contactUs: Boolean) {
      parentFragmentManager.setFragmentResult("universalError", bundleOf("contactUs" to contactUs))
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
   ): View = inflater.inflate(R.layout.fragment_universal_error_dialog, container, false)

   /**
    * Called when the dialog is cancelled, such as by back press or a touch outside, but not by
    * dismiss(), so the buttons below set no result.
    */
   override fun onCancel(dialog: DialogInterface) {
      sendResult(false)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      navController = findNavController()

      viewBinding.otpUniversalErrorHeader.apply {
         icon.setImageResource(requireContext().getResourceIdByName("icon_error_big"))
         val redColor = requireContext().getColor(R.color.systemRed)
         ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(redColor))
         // The header wash is the same red at 8% alpha: 255 * 0.08 = 20.4, which is truncated to
         // 20.
         ViewCompat.setBackgroundTintList(
            bottomSheetHeaderBackgroundLayout,
            ColorStateList.valueOf(
               ColorUtils.setAlphaComponent(redColor, (255 * 0.08).toInt())
            )
         )
         bottomSheetHeaderBackgroundLayout.setHeight(48.dpToPx)
         // dismiss() closes without cancelling, so this button reports nothing to the parent.
         bottomSheetHeaderTopCloseButton.setClickListener(null) { dismiss() }
         bottomSheetHeaderAmountValue.isVisible = false
         title.text = getString(R.string.otpUniversalErrorTitle)
      }

      viewBinding.otpUniversalErrorDetails.apply {
         text = getString(R.string.otpUniversalErrorMessage).toSpanned()
         // Leaves the dialog and reports that the user chose to contact us
         onTextChanged {
            navController.popBackStack()
            sendResult(true)
         }
      }

      // Like the close button, this dismisses without any fragment result.
      viewBinding.otpUniversalErrorButton.setClickListener(null) { dismiss() }
   }

   /**
    * Binds with requireView(), so it may only be read once onCreateView has returned a view, as
    * onViewCreated does.
    */
   private val viewBinding
      by viewBinding<Fragment, FragmentUniversalErrorDialogBinding> { fragment ->
         FragmentUniversalErrorDialogBinding.bind(fragment.requireView())
      }
}
