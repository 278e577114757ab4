/*
 * Maps each DepositFlowState from a StateFlow to true when it is Loaded and to false otherwise, by
 * collecting the StateFlow through a private collector.
 */
package app.rdc.deposit

import app.rdc.state.DepositFlowState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * True when the upstream state is [DepositFlowState.Loaded].
 */
class SuccessFlow(
    private val upstream: StateFlow<DepositFlowState>,
) : Flow<Boolean> {
    private class SuccessCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
        /**
         * Unlike the other flows here, this one tests value with is and never casts it, so a value
         * of any other type gives false instead of throwing.
         */
        override suspend fun emit(value: T) = downstream.emit(value is DepositFlowState.Loaded)
    }
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(SuccessCollector(collector))
}
