package rdc.multicheck.repository

import com.cylavel.mfm.auth.json.MemberAccount
import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MemberAccountsFlow(
    private val source: Flow<List<AccountsByMember>>,
    private val repository: RdcMultiCheckRepository,
) : Flow<List<MemberAccount>> {
    override suspend fun collect(collector: FlowCollector<List<MemberAccount>>) {
        source.collect(MemberAccountsCollector(collector, repository))
    }

    private class MemberAccountsCollector(
        private val sourceFlow: FlowCollector<List<MemberAccount>>,
        private val repository: RdcMultiCheckRepository,
        ) : FlowCollector<List<AccountsByMember>> {
        override suspend fun emit(value: List<AccountsByMember>) {
            // For each not-eligible (Loading) result, emits stored member accounts whose
            // memberToken matches its memberToken; missing settings give an empty list, and
            // repeated memberTokens repeat accounts.
            sourceFlow.emit(value.filterIsInstance<AccountsByMember.Loading>().flatMap { accountResult ->
                repository.settings.memberAccounts.orEmpty().filter { memberAccount -> memberAccount.memberToken == accountResult.memberToken }
            })
        }
    }
}
