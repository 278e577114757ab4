/*
 * Turns a StateFlow of load states into a Boolean flow: each collect wraps the downstream
 * collector in an adapter that maps every state it receives.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.rdc.ui.LoadState

class AccountsMenuFlow (
    private val upstream: StateFlow<LoadState>
) : Flow<Boolean> {

    class AccountsMenuCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<LoadState> {

        override suspend fun emit(value: LoadState) {
            // Only Saving or Submitting gives true; every other state gives false.
            collector.emit(
                (value == LoadState.Saving) || (value == LoadState.Submitting)
            )
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            AccountsMenuCollector(collector)
        )
    }
}
