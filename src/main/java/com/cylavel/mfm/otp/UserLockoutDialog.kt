/*
 * Shows a lockout warning bottom sheet and reports how the user left it through a fragment result
 * under the key "userLockoutError". The layout is inflated in onCreateView and filled in
 * onViewCreated through the binding delegate. A change handler on the details text pops the back
 * stack and sends contactUs true. Cancelling sends contactUs false, and the only button dismisses
 * the sheet without a result.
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
import databinding.FragmentUserLockoutDialogBinding
import formatting.toSpanned
import util.dpToPx
import util.getResourceIdByName
import util.onTextChanged
import util.setClickListener
import util.setHeight
import viewbinding.viewBinding

class UserLockoutDialog : BottomSheetDialogFragment() {
   /**
    * Set in onViewCreated and used by the details handler; as a lateinit it throws if read first.
    */
   lateinit var navController: NavController

   /**
    * Only a listener on the parent fragment manager for "userLockoutError" gets this bundle; the
    * "contactUs" key is the same one the universal error dialog uses.
    */
   fun sendResult(contactUs: Boolean) {
      parentFragmentManager.setFragmentResult(
         "userLockoutError", bundleOf("contactUs" to contactUs)
      )
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
   ): View = inflater.inflate(R.layout.fragment_user_lockout_dialog, container, false)

   /**
    * Fires on back press or an outside touch, never on a plain dismiss(), so this is the only path
    * that reports false.
    */
   override fun onCancel(dialog: DialogInterface) {
      sendResult(false)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      navController = findNavController()

      viewBinding.userLockoutErrorHeader.apply {
         icon.setImageResource(requireContext().getResourceIdByName("icon_warning_big"))
         val primaryColor = requireContext().getColor(R.color.primary)
         ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(primaryColor))
         // The background tint is the primary color with alpha (255 * 0.08).toInt() = 20, which
         // gives a light wash behind the icon.
         ViewCompat.setBackgroundTintList(
            bottomSheetHeaderBackgroundLayout,
            ColorStateList.valueOf(
               ColorUtils.setAlphaComponent(primaryColor, (255 * 0.08).toInt())
            )
         )
         bottomSheetHeaderBackgroundLayout.setHeight(48.dpToPx)
         // With the close button hidden, the ways out are cancelling, the button below, or the
         // details handler.
         bottomSheetHeaderTopCloseButton.isVisible = false
         bottomSheetHeaderAmountValue.isVisible = false
         title.text = getString(R.string.userLockoutErrorTitle)
      }

      viewBinding.userLockoutErrorDetails.apply {
         text = getString(R.string.userLockoutErrorDetails).toSpanned()
         // Leaves the dialog and reports that the user chose to contact us
         onTextChanged {
            navController.popBackStack()
            sendResult(true)
         }
      }

      // dismiss() does not cancel, so leaving through this button sets no fragment result.
      viewBinding.userLockoutGotItButton.setClickListener(null) { dismiss() }
   }

   /**
    * Reads requireView() when it binds, so it is only valid after the view exists.
    */
   private val viewBinding
      by viewBinding<Fragment, FragmentUserLockoutDialogBinding> { fragment ->
         FragmentUserLockoutDialogBinding.bind(fragment.requireView())
      }
}
