/*
 * Emits, for each list of check items from the upstream state flow, whether at least one item has
 * status Unchecked, Checked, Pending or Approved.
 */
package app.flow

import checks.CheckItem
import checks.CheckStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MapToAllCheckedFlow(
	private val upstream: StateFlow<List<CheckItem>>,
) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		upstream.collect(object : FlowCollector<List<CheckItem>> {
			override suspend fun emit(value: List<CheckItem>) {
				// An empty list yields false, as does a list whose items all have some other
				// status, such as Rejected.
				collector.emit(value.any {
					it.status == CheckStatus.Unchecked
							|| it.status == CheckStatus.Checked
							|| it.status == CheckStatus.Pending
							|| it.status == CheckStatus.Approved
				})
			}
		})
	}
}
