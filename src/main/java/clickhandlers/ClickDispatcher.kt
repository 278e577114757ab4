/*
 * Handles a click by running one of several screen-specific actions, chosen by the integer action
 * code and applied to the target object. Each branch casts the target to the type it expects, then
 * dismisses a sheet, pops a back stack, opens a page, navigates by deep link, toggles the call
 * camera or records a call rating. Any action code without a branch does nothing.
 */
package clickhandlers

import android.net.Uri
import android.view.View
import androidx.navigation.navOptions
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.about.AboutBottomSheetFragment
import com.cylavel.mfm.login.SignInFragment
import com.cylavel.mfm.otp.UniversalErrorDialog
import com.cylavel.mfm.rdc.presentation.RdcIneligibleMembersFragment
import com.cylavel.mfm.rdc.presentation.RdcCheckHoldInfoDialog
import com.cylavel.mfm.transfers.presentation.TranfserConfirmResultFragment
import com.cylavel.mfm.video_chat.presentation.ActiveCallFragment
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatRateCallViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import com.twilio.video.LocalVideoTrack
import rating.CallRating

/**
 * Click listener shared by several screens: [action] selects the handler,
 * [target] is the screen or view model it works on.
 */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * The clicked view is not used; the result depends only on action and target.
     */
    override fun onClick(view: View) {
        // A target of the wrong type for its action fails with ClassCastException only when
        // clicked.
        when (action) {
            0 -> {
                val fragment = this.target as AboutBottomSheetFragment
                fragment.dismiss()
            }
            2 -> {
                val fragment = this.target as SignInFragment
                // The forgot-password page string resource is passed to the view model's openPage
                // with false as the second argument.
                fragment.getString(R.string.loginForgotPasswordPage)?.let { page ->
                    fragment.viewModel.openPage(page, false)
                }
            }
            3 -> {
                val dialog = this.target as UniversalErrorDialog
                // This pops the dialog's navigation back stack first, then reports false through
                // sendResult.
                dialog.navController.popBackStack()
                dialog.sendResult(false)
            }
            4 -> {
                val fragment = this.target as RdcIneligibleMembersFragment
                fragment.findNavController().popBackStack()
            }
            5 -> {
                val dialog = this.target as RdcCheckHoldInfoDialog
                dialog.findNavController().popBackStack()
            }
            7 -> {
                // Back to the accounts screen through the app's deep link
                val fragment = this.target as TranfserConfirmResultFragment
                // This uses MainActivity's navController instead of the fragment's own;
                // requireActivity throws if the fragment is not attached.
                val navController = (fragment.requireActivity() as MainActivity).navController
                val uri = Uri.parse("mfm://go?screen=accounts")
                val options = navOptions(TranfserConfirmResultFragment.AccountsNavOptions)
                // The request has a null action and a null MIME type, so it matches destinations
                // by URI alone.
                navController.navigate(NavDeepLinkRequest(uri, null, null), options)
            }
            8 -> {
                // Toggles the local camera: stops it in mode 1, otherwise starts a track from the selected camera
                val fragment = this.target as ActiveCallFragment
                val camera = fragment.viewModel.cameraController
                val state = camera.cameraState.value
                // A null camera state counts as mode 0, so the camera is turned on.
                if ((state?.mode ?: 0) == 1) {
                    camera.turnCameraOff()
                } else {
                    val cameraId = camera.cameraSelector.findCameraId()
                    // If no camera id is found or the factory returns no track, the click does
                    // nothing.
                    if (cameraId != null) {
                        val track: LocalVideoTrack? = camera.trackFactory.createVideoTrack(cameraId)
                        if (track != null) {
                            camera.turnCameraOn(track, 1)
                        }
                    }
                }
            }
            9 -> {
                val model = this.target as VideoChatRateCallViewModel
                // Records a Bad rating by writing to the view model's rating value.
                model.rating.value = CallRating.Bad
            }
        }
    }
}
