/*
 * Maps each list held by the upstream StateFlow to whether it has any elements, whatever its
 * element type.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class NonEmptyFlow(private val upstream: StateFlow<List<*>>) : Flow<Boolean> {

    private class NonEmptyCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<List<*>> {
        override suspend fun emit(value: List<*>) {
            val nonEmpty: Boolean = value.isNotEmpty()
            collector.emit(nonEmpty)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts its own upstream collection and emits true or false for each list.
        upstream.collect(NonEmptyCollector(collector))
    }
}
