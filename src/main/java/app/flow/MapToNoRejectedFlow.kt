/*
 * Emits, for each list of check items, whether every one is a rejected check whose deposit status
 * matches a rejected or failed item status or is an error.
 */
package app.flow

import checks.CheckItem
import checks.CheckStatus
import com.cylavel.mfm.rdc.json.multicheck.RdcDepositItemStatus
import deposit.DepositStatus
import deposit.DepositStatuses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MapToNoRejectedFlow(
	private val upstream: StateFlow<List<CheckItem>>,
) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		upstream.collect(object : FlowCollector<List<CheckItem>> {
			override suspend fun emit(value: List<CheckItem>) {
				// True when every item is rejected with a failed deposit; an empty list counts as true
				collector.emit(value.all {
					// Both conditions must hold for each item. A Rejected check whose deposit
					// status matches neither listed status and is not an error makes the whole
					// result false.
					it.status == CheckStatus.Rejected
							&& (DepositStatuses.matches(
						it.depositStatus,
						RdcDepositItemStatus.Rejected,
						RdcDepositItemStatus.Failed
					)
							|| it.depositStatus is DepositStatus.Error)
				})
			}
		})
	}
}
