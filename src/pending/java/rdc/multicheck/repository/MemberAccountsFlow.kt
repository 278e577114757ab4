package rdc.multicheck.repository

import com.cylavel.mfm.auth.json.MemberAccount
import ff.AccountsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MemberAccountsFlow(
    private val source: Flow<List<AccountsResult>>,
    private val repository: RdcMultiCheckRepository,
) : Flow<List<MemberAccount>> {
    override suspend fun collect(collector: FlowCollector<List<MemberAccount>>) {
        source.collect(MemberAccountsCollector(collector, repository))
    }

    private class MemberAccountsCollector(
        private val sourceFlow: FlowCollector<List<MemberAccount>>,
        private val repository: RdcMultiCheckRepository,
        ) : FlowCollector<List<AccountsResult>> {
        override suspend fun emit(value: List<AccountsResult>) {
            // For each NotEligible result, emits stored accounts whose memberToken matches its
            // memberId; missing settings give an empty list, and repeated memberIds repeat
            // accounts.
            sourceFlow.emit(value.filterIsInstance<AccountsResult.NotEligible>().flatMap { accountResult ->
                repository.settings.accounts.orEmpty().filter { memberAccount -> memberAccount.memberToken == accountResult.memberId }
            })
        }
    }
}
