/*
 * Chooses which progress animation to show for each deposit state from the upstream StateFlow, and
 * wraps the choice in a new Event before passing it downstream. As in the header flow, collect
 * gives the upstream a private collector that maps and forwards each value, so every collection
 * runs the mapping on its own.
 */
package app.flow

import app.account.Event
import app.rdc.ui.DepositState
import com.cylavel.mfm.rdc.presentation.view_model.AnimationState
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ProgressStateFlow(private val upstream: StateFlow<DepositState>) : Flow<Event<AnimationState>> {

    private class ProgressStateCollector(private val collector: FlowCollector<Event<AnimationState>>) : FlowCollector<DepositState> {
        override suspend fun emit(value: DepositState) {
            // Initial, ServiceUnavailable and the Finished outcomes play a transition from
            // progress to their own raw resource. Captured and Retake play the plain progress
            // animation with both flags true, and Review and Idle set a state without naming a
            // resource.
            val animation: AnimationState = when (value) {
                is DepositState.Initial -> AnimationState.PlayState(R.raw.lottie_progress_to_interrupted)
                is DepositState.Captured, is DepositState.Retake -> AnimationState.PlayState(R.raw.lottie_progress, true, true)
                is DepositState.Review, DepositState.Idle -> AnimationState.SetState()
                is DepositState.ServiceUnavailable -> AnimationState.PlayState(R.raw.lottie_progress_to_serviceunavailable, true, false)
                is DepositState.Finished.Success -> AnimationState.PlayState(R.raw.lottie_progress_to_success)
                is DepositState.Finished.Rejected -> AnimationState.PlayState(R.raw.lottie_progress_to_rejected)
                is DepositState.Finished.Fatal -> AnimationState.PlayState(R.raw.lottie_progress_to_failed)
                is DepositState.Finished.Pending -> AnimationState.PlayState(R.raw.lottie_progress_to_pending)
            }
            collector.emit(Event(animation))
        }
    }

    override suspend fun collect(collector: FlowCollector<Event<AnimationState>>) {
        upstream.collect(ProgressStateCollector(collector))
    }
}
