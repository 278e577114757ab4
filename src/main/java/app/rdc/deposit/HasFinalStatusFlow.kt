/*
 * Maps each LoadState from a StateFlow to a Boolean. The Boolean is true for the Saving,
 * Submitting and Empty states and false for every other state.
 */
package app.rdc.deposit

import app.rdc.ui.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * True when the state is [LoadState.Saving], [LoadState.Submitting] or [LoadState.Empty].
 */
class HasFinalStatusFlow(private val upstream: StateFlow<LoadState>) : Flow<Boolean> {
    private class HasFinalStatusCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
        /**
         * Results are not de-duplicated, so a change from Saving to Submitting emits true twice.
         */
        override suspend fun emit(value: T) =
            downstream.emit((value as LoadState).let { it is LoadState.Saving || it is LoadState.Submitting || it is LoadState.Empty })
    }
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(HasFinalStatusCollector(collector))
}
