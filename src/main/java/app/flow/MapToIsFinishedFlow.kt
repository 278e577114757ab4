/*
 * Emits true for each upstream load state that is Saving, Submitting or Empty, and false for any
 * other state, such as a failed load.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.rdc.ui.LoadState

class MapToIsFinishedFlow(
	private val upstream: StateFlow<LoadState>,
) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		upstream.collect(object : FlowCollector<LoadState> {
			override suspend fun emit(value: LoadState) {
				collector.emit(
					value is LoadState.Saving
							|| value is LoadState.Submitting
							|| value is LoadState.Empty
				)
			}
		})
	}
}
