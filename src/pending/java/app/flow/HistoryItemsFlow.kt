/*
 * Builds one history row per account in each upstream list. Each row takes the deposit item at the
 * same index from the view model's current history entry, and that entry is read again on every
 * emission.
 */
package app.flow

import app.account.AccountState
import app.rdc.history.HistoryItemUi
import com.cylavel.mfm.rdc_multicheck.domain.model.HistoryDepositItem
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryDetailsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class HistoryItemsFlow(private val upstream: StateFlow<List<AccountState>>, private val viewModel: RdcHistoryDetailsViewModel) : Flow<List<HistoryItemUi?>> {

    private class HistoryItemsCollector(private val collector: FlowCollector<List<HistoryItemUi?>>, private val viewModel: RdcHistoryDetailsViewModel) : FlowCollector<List<AccountState>> {
        override suspend fun emit(value: List<AccountState>) {
            // Pairs each account with the deposit item at the same position
            val items: List<HistoryItemUi?> = value.mapIndexed { i: Int, account: AccountState ->
                val item: HistoryDepositItem? = viewModel.historyItem?.depositItems?.get(i)
                // A null history entry or item list gives null at that position, so three accounts
                // with no history entry give [null, null, null]. In every case the output has one
                // entry per account.
                if (item == null) {
                    null
                } else {
                    HistoryItemUi(id = item.itemId, amount = item.acceptedAmount, status = item.status, account = account)
                }
            }
            collector.emit(items)
        }
    }

    override suspend fun collect(collector: FlowCollector<List<HistoryItemUi?>>) {
        upstream.collect(HistoryItemsCollector(collector, viewModel))
    }
}
