/*
 * Maps each DepositFlowState from a StateFlow to whether a primary file is available. Loaded
 * always counts, WithFiles counts only when its devices hold a non-null primary, and every other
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
 * state that carries a primary file.
 */
class HasPrimaryFileFlow(private val upstream: StateFlow<DepositFlowState>) : Flow<Boolean> {
    private class HasPrimaryFileCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
        /**
         * devices is cast to DepositFiles on every WithFiles state. If devices is of any other
         * type, a ClassCastException is thrown out of collect.
         */
        override suspend fun emit(value: T) =
            downstream.emit((value as DepositFlowState).let { it is DepositFlowState.Loaded || (it is DepositFlowState.WithFiles && (it.devices as DepositFiles).primary != null) })
    }
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(HasPrimaryFileCollector(collector))
}
