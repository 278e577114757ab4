/*
 * Reports, for each value of the upstream state flow, whether a string is present: true for any
 * non-null string and false for null.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MapToNonNullFlow(
	private val upstream: StateFlow<String?>,
) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		upstream.collect(object : FlowCollector<String?> {
			override suspend fun emit(value: String?) {
				collector.emit(value != null)
			}
		})
	}
}
