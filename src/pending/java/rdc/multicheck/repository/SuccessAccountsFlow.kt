package rdc.multicheck.repository

import ff.AccountsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-emits each source list keeping only Success entries; a list with none still arrives as an
 * empty list.
 */
class SuccessAccountsFlow(
    private val source: Flow<List<AccountsResult>>,
) : Flow<List<AccountsResult.Success>> {
    override suspend fun collect(collector: FlowCollector<List<AccountsResult.Success>>) {
        source.collect(SuccessAccountsCollector(collector))
    }

    private class SuccessAccountsCollector(
        private val sourceFlow: FlowCollector<List<AccountsResult.Success>>,
    ) : FlowCollector<List<AccountsResult>> {
        override suspend fun emit(value: List<AccountsResult>) {
            sourceFlow.emit(value.filterIsInstance<AccountsResult.Success>())
        }
    }
}
