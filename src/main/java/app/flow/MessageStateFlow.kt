/*
 * Translates each DepositState from a StateFlow into a MessageState that says whether a message
 * box is shown, with which style and text. Collection passes every upstream state through
 * MessageStateCollector, which emits exactly one MessageState per state received.
 */
package app.flow

import com.cylavel.mfm.rdc.presentation.view_model.MessageState
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.rdc.ui.DepositState

class MessageStateFlow (
    private val upstream: StateFlow<DepositState>
) : Flow<MessageState> {

    class MessageStateCollector(
        private val collector: FlowCollector<MessageState>
    ) : FlowCollector<DepositState> {

        override suspend fun emit(value: DepositState) {
            // The when is an expression with no else branch, so it must name every DepositState
            // case, and a new case will not compile until it is mapped here. Idle, Reviewing,
            // Captured and Retake hide the box. Initial and ServiceUnavailable show a styled box
            // with no text, and the Result cases show their own message.
            val state = when(value) {
                is DepositState.Idle -> MessageState.HiddenMessageState.INSTANCE
                is DepositState.Initial -> MessageState.VisibleMessageState(
                    R.style.MessageBox_Rdc_Interrupted, null
                )
                is DepositState.ServiceUnavailable -> MessageState.VisibleMessageState(
                    R.style.MessageBox_Rdc_ServiceUnavailable, null
                )
                is DepositState.Reviewing -> MessageState.HiddenMessageState.INSTANCE
                is DepositState.Captured -> MessageState.HiddenMessageState.INSTANCE
                is DepositState.Retake -> MessageState.HiddenMessageState.INSTANCE
                is DepositState.Result.Success -> MessageState.VisibleMessageState(
                    R.style.MessageBox_Rdc_Success, value.message
                )
                is DepositState.Result.Failed -> MessageState.VisibleMessageState(
                    R.style.MessageBox_Rdc_Failed, value.message
                )
                is DepositState.Result.Pending -> MessageState.VisibleMessageState(
                    R.style.MessageBox_Rdc_Pending, value.message
                )
                is DepositState.Result.Fatal -> MessageState.VisibleMessageState(
                    R.style.MessageBox_Rdc_Fatal, value.message
                )
            }

            collector.emit(state)
        }
    }

    override suspend fun collect(collector: FlowCollector<MessageState>) {
        upstream.collect(
            MessageStateCollector(collector)
        )
    }
}
