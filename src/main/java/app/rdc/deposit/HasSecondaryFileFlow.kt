/*
 * Maps each DepositFlowState from a StateFlow to whether a secondary file is available. Loaded
 * always counts, WithFiles counts only when its devices hold a non-null secondary, and every other
 * state gives false.
 */
package app.rdc.deposit

import app.rdc.state.DepositFlowState
import app.rdc.ui.DepositFiles
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * True when the state is [DepositFlowState.Loaded] or a [DepositFlowState.WithFiles]
 * state that carries a secondary file.
 */
class HasSecondaryFileFlow(private val upstream: StateFlow<DepositFlowState>) : Flow<Boolean> {
    private class HasSecondaryFileCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
        /**
         * A WithFiles state whose files have only a primary set emits false here, while
         * HasPrimaryFileFlow emits true for that same state.
         */
        override suspend fun emit(value: T) =
            downstream.emit((value as DepositFlowState).let { it is DepositFlowState.Loaded || (it is DepositFlowState.WithFiles && (it.devices as DepositFiles).secondary != null) })
    }
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(HasSecondaryFileCollector(collector))
}
