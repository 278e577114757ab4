/*
 * Wraps an upstream flow of nullable strings and re-emits each value after passing it through the
 * view model repository's member-token lookup. Nothing runs until collected, and each collection
 * collects the upstream again.
 */
package app.flow

import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountNameFlow(
    private val flow: Flow<String?>,
    private val repo: RdcMultiCheckViewModel
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(AccountNameCollector(collector, repo))
    }

    private class AccountNameCollector(
        private val downstream: FlowCollector<String?>,
        private val viewModel: RdcMultiCheckViewModel
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // The lookup result, possibly null, replaces the incoming value.
            downstream.emit(viewModel.repository.findMemberToken(value))
        }
    }
}
