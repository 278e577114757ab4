/*
 * Maps a StateFlow of deposit states to a Boolean flow that is false while a deposit is Captured
 * or Retake and true in every other state.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.rdc.ui.DepositState

class NotPendingFlow (
    private val upstream: StateFlow<DepositState>
) : Flow<Boolean> {

    class NotPendingCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<DepositState> {

        override suspend fun emit(value: DepositState) {
            collector.emit(
                !((value is DepositState.Captured) || (value is DepositState.Retake))
            )
        }
    }

    /**
     * StateFlow collection never completes, so this suspends until the collecting coroutine is
     * cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            NotPendingCollector(collector)
        )
    }
}
