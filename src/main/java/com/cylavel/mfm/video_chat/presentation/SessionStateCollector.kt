/*
 * Maps each emitted call state to one action: navigating to a destination in the video chat graph,
 * finishing the activity, or nothing. The rating screen is reached only when the view model's
 * current settings enable rating.
 */
package com.cylavel.mfm.video_chat.presentation

import androidx.navigation.NavController
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.FlowCollector
import videocall.CallState

/** [FlowCollector] for [VideoChatDialUpViewModel.callState] to navigate between fragments. */
internal class SessionStateCollector(
    private val navController: NavController,
    private val activity: VideoChatActivity
) : FlowCollector<CallState> {

    override suspend fun emit(value: CallState) {
        when (value) {
            // Initial and Failed leave the current screen as it is; they neither navigate nor
            // finish.
            CallState.Initial, is CallState.Failed -> {}
            is CallState.WaitingSession ->
                navController.navigate(R.id.destination_waiting_session_call)
            is CallState.Active ->
                navController.navigate(R.id.destination_active_call)
            is CallState.Ended ->
                navController.navigate(R.id.destination_end_call)
            is CallState.Completed ->
                navController.navigate(R.id.destination_end_call)
            is CallState.Expired ->
                navController.navigate(R.id.destination_expired_call)
            is CallState.RateCheck -> {
                // A null settings value counts as disabled, so if settings have not loaded yet,
                // RateCheck falls back to the end screen.
                val isRateEnabled = activity.viewModel.settingsHolder.settings.value?.isRateEnabled == true
                val next = if (isRateEnabled) {
                    R.id.destination_rate_call
                } else {
                    R.id.destination_end_call
                }
                navController.navigate(next)
            }
            is CallState.RateOrFinish -> {
                val settings = activity.viewModel.settingsHolder.settings.value
                if (settings?.isRateEnabled == true) {
                    navController.navigate(R.id.destination_rate_call)
                } else {
                    // Unlike RateCheck, a disabled rating here closes the whole activity instead
                    // of showing the end screen.
                    activity.finish()
                }
            }
            is CallState.Closed -> {
                activity.finish()
            }
            is CallState.Cancelled -> {
                activity.finish()
            }
        }
    }
}
