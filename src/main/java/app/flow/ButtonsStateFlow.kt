/*
 * Derives the main and secondary action button states from each DepositState in a StateFlow and
 * emits them together as a pair. Collecting this flow collects the upstream and passes every state
 * through ButtonsStateCollector. That collector computes the style, label, action code and
 * active/enabled flags for each button from the received state alone, so each emitted pair depends
 * only on the latest state.
 */
package app.flow

import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.rdc.ui.DepositState
import app.rdc.deposit.ActionButtonState

class ButtonsStateFlow (
    private val upstream: StateFlow<DepositState>
) : Flow<Pair<ActionButtonState, ActionButtonState>> {

    class ButtonsStateCollector(
        private val collector: FlowCollector<Pair<ActionButtonState, ActionButtonState>>
    ) : FlowCollector<DepositState> {

        override suspend fun emit(value: DepositState) {
            val isResultFailed = (value is DepositState.Result.Failed)

            val mainButtonStyle = when(isResultFailed) {
                true -> R.style.RdcConfirmResultMainButtonStyle
                else -> R.style.RdcConfirmResultMainButtonStyle
            }

            val mainButtonLabel = when(isResultFailed) {
                true -> R.string.confirmResultEditAndTryAgainButtonLabel
                else -> R.string.buttonConfirm
            }

            // Action code is 2 when the result failed and 1 in every other state; the codes are
            // passed into ActionButtonState unchanged.
            val mainButtonAction = when(isResultFailed) {
                true -> 2
                else -> 1
            }

            // Example: Reviewing gives an active, enabled button with action 1 and the confirm
            // label, and Captured gives an active but disabled one. Other states that are not a
            // failed result leave it inactive.
            val mainActionButton = ActionButtonState(
                isActive = (value is DepositState.Reviewing || value is DepositState.Captured || isResultFailed),
                isEnabled = (value is DepositState.Reviewing) || isResultFailed,
                buttonAction = mainButtonAction,
                style = mainButtonStyle,
                textRes = mainButtonLabel
            )

            val secondaryButtonStyle = when(isResultFailed) {
                true -> R.style.RdcConfirmResultOptionalButtonStyle
                else -> R.style.RdcConfirmResultSecondaryButtonStyle
            }

            // Checked top to bottom: ServiceUnavailable and Retake share the try-again label,
            // Initial uses the history label, and any other state uses the accounts label.
            val secondaryButtonTextRes = when {
                (value is DepositState.ServiceUnavailable) -> R.string.confirmResultTryAgainButtonLabel
                (value is DepositState.Retake) -> R.string.confirmResultTryAgainButtonLabel
                (value is DepositState.Initial) -> R.string.confirmResultToHistoryButtonLabel
                else -> R.string.confirmResultToAccountsButtonLabel
            }

            // Enabled in every state except Retake, so in Retake the button is active with the
            // try-again label yet disabled; the action code is 5 for ServiceUnavailable, 3 for
            // Initial and 4 otherwise.
            val secondaryActionButton = ActionButtonState(
                isActive = (value is DepositState.ServiceUnavailable
                        || value is DepositState.Retake
                        || value is DepositState.Initial
                        || value is DepositState.Result),
                isEnabled = (value !is DepositState.Retake),
                buttonAction = when {
                    (value is DepositState.ServiceUnavailable) -> 5
                    (value is DepositState.Initial) -> 3
                    else -> 4
                },
                style = secondaryButtonStyle,
                textRes = secondaryButtonTextRes
            )


            collector.emit(Pair(mainActionButton, secondaryActionButton))
        }
    }

    override suspend fun collect(collector: FlowCollector<Pair<ActionButtonState, ActionButtonState>>) {
        upstream.collect(
            ButtonsStateCollector(collector)
        )
    }
}
