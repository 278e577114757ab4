/*
 * Turns each deposit state from the upstream StateFlow into the header's title string and its
 * amount and header colour resources. Each call to collect wraps the downstream collector in a
 * private collector that maps each state and forwards it. Nothing is shared between collections,
 * and the mapping runs once per upstream value.
 */
package app.flow

import app.rdc.deposit.HeaderLayoutState
import app.rdc.ui.DepositState
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ConfirmHeaderFlow(private val upstream: StateFlow<DepositState>) : Flow<HeaderLayoutState> {

    private class ConfirmHeaderCollector(private val collector: FlowCollector<HeaderLayoutState>) : FlowCollector<DepositState> {
        override suspend fun emit(value: DepositState) {
            // The when has no else branch, so every DepositState subtype must be matched here. The
            // four capture and review states share the confirm header, and Fatal has its own title
            // but reuses the rejected colours.
            val state: HeaderLayoutState = when (value) {
                is DepositState.Idle, is DepositState.Captured, is DepositState.Retake, is DepositState.Review -> HeaderLayoutState(R.string.titleMobileDepositConfirm, R.color.rdc_amount_confirm_color, R.color.rdc_header_confirm_color)

                is DepositState.Initial -> HeaderLayoutState(R.string.rdcDepositInterruptedTitle, R.color.rdc_amount_interrupted_status_color, R.color.rdc_header_interrupted_status_color)

                is DepositState.ServiceUnavailable -> HeaderLayoutState(R.string.rdcConfirmResultServiceUnavailableTitle, R.color.rdc_amount_service_unavailable_status_color, R.color.rdc_header_service_unavailable_status_color)

                is DepositState.Finished.Success -> HeaderLayoutState(R.string.rdcConfirmResultSuccessTitle, R.color.rdc_amount_success_status_color, R.color.rdc_header_success_status_color)

                is DepositState.Finished.Rejected -> HeaderLayoutState(R.string.rdcConfirmResultFailedTitle, R.color.rdc_amount_rejected_status_color, R.color.rdc_header_rejected_status_color)

                is DepositState.Finished.Fatal -> HeaderLayoutState(R.string.rdcConfirmResultFatalTitle, R.color.rdc_amount_rejected_status_color, R.color.rdc_header_rejected_status_color)

                is DepositState.Finished.Pending -> HeaderLayoutState(R.string.rdcConfirmResultPendingTitle, R.color.rdc_amount_pending_status_color, R.color.rdc_header_pending_status_color)
            }
            collector.emit(state)
        }
    }

    override suspend fun collect(collector: FlowCollector<HeaderLayoutState>) {
        // Collecting a StateFlow does not complete on its own, so this suspends until the
        // collecting coroutine is cancelled.
        upstream.collect(ConfirmHeaderCollector(collector))
    }
}
