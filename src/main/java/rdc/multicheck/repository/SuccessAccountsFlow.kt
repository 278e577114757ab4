/*
 * Wraps a flow of per-member account results and emits one list for each source list. Each emitted
 * list keeps only the Success entries, in their original order, and is empty when none succeeded.
 */
package rdc.multicheck.repository

import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessAccountsFlow(
    private val source: Flow<List<AccountsByMember>>,
) : Flow<List<AccountsByMember.Success>> {
    override suspend fun collect(collector: FlowCollector<List<AccountsByMember.Success>>) {
        source.collect(SuccessAccountsCollector(collector))
    }

    private class SuccessAccountsCollector(
        private val sourceFlow: FlowCollector<List<AccountsByMember.Success>>,
    ) : FlowCollector<List<AccountsByMember>> {
        override suspend fun emit(value: List<AccountsByMember>) {
            sourceFlow.emit(value.filterIsInstance<AccountsByMember.Success>())
        }
    }
}
