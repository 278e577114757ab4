/*
 * Maps each LoadState from a StateFlow to a Boolean by wrapping the downstream collector, emitting
 * one value per source state.
 */
package app.rdc.deposit

import app.rdc.ui.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class OnlineStateFlow(
    private val source: StateFlow<LoadState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(OnlineStateCollector(collector))

    private class OnlineStateCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) {
            // Only Submitting and Empty count as online; every other state, failures included,
            // emits false.
            val online = value == LoadState.Submitting || value == LoadState.Empty
            collector.emit(online)
        }
    }
}
