/*
 * Maps each DepositFlowState from a StateFlow to the secondary File of a WithFiles state. Every
 * other state emits null, Loaded included.
 */
package app.rdc.deposit

import app.rdc.state.DepositFlowState
import app.rdc.ui.DepositFiles
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * The secondary [File] of a [DepositFlowState.WithFiles] state, or null for any other state.
 */
class SecondaryFileFlow(private val upstream: StateFlow<DepositFlowState>) : Flow<File?> {
    private class SecondaryFileCollector<T>(private val downstream: FlowCollector<File?>) : FlowCollector<T> {
        /**
         * A WithFiles state that has only a primary file still emits null here. A null therefore
         * does not tell which kind of state arrived.
         */
        override suspend fun emit(value: T) =
            downstream.emit(((value as DepositFlowState) as? DepositFlowState.WithFiles)?.let { (it.devices as DepositFiles).secondary })
    }
    override suspend fun collect(collector: FlowCollector<File?>) = upstream.collect(SecondaryFileCollector(collector))
}
