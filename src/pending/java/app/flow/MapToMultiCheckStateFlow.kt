/*
 * Derives a deposit state from the list of per-item results by comparing its length with the
 * number of check items held in the view model's UI state.
 */
package app.flow

import com.cylavel.mfm.rdc_multicheck.presentation.DepositState
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import result.ItemResult

class MapToMultiCheckStateFlow(
	private val upstream: StateFlow<List<ItemResult>>,
	private val viewModel: RdcMultiCheckViewModel,
) : Flow<DepositState> {
	override suspend fun collect(collector: FlowCollector<DepositState>) {
		upstream.collect(object : FlowCollector<List<ItemResult>> {
			override suspend fun emit(value: List<ItemResult>) {
				// Branches are tried in order. With no check items, orEmpty makes the count 0, but
				// an empty list has already matched Loading first.
				val state = when {
					value.isEmpty() -> DepositState.Loading.INSTANCE
					// This branch comes before the success test, so a result for every item gives
					// Empty even when some succeeded. For example, 3 results for 3 items give
					// Empty, while 2 of 3 with a success give Completed.
					value.size == viewModel.uiState.checkItems.orEmpty().size -> DepositState.Empty.INSTANCE
					value.any { it is ItemResult.Success } -> DepositState.Completed.INSTANCE
					else -> DepositState.Loading.INSTANCE
				}
				collector.emit(state)
			}
		})
	}
}
