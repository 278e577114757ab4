/*
 * Reports where the first Account entry sits in each menu list held by the upstream StateFlow,
 * emitting one index per list.
 */
package app.flow

import app.rdc.ui.MenuItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FirstSuccessIndexFlow(private val upstream: StateFlow<List<MenuItem>>) : Flow<Int?> {

    private class FirstSuccessIndexCollector(private val collector: FlowCollector<Int?>) : FlowCollector<List<MenuItem>> {
        override suspend fun emit(value: List<MenuItem>) {
            // Index of the first account entry, or null when there is none
            val index: Int = value.indexOfFirst { it is MenuItem.Account }
            // For example, a list whose second item is the first Account gives 1, while a list
            // with no Account gives -1, which becomes null.
            val first: Int? = index.takeUnless { it == -1 }
            collector.emit(first)
        }
    }

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(FirstSuccessIndexCollector(collector))
    }
}
