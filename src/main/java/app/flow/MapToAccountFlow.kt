/*
 * Turns each string emitted by the upstream state flow into an account by asking the view model's
 * account repository, and forwards the result downstream, where it may be null.
 */
package app.flow

import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MapToAccountFlow(
	private val upstream: StateFlow<String>,
	private val viewModel: RdcMultiCheckViewModel,
) : Flow<Account?> {
	override suspend fun collect(collector: FlowCollector<Account?>) {
		upstream.collect(object : FlowCollector<String> {
			override suspend fun emit(value: String) {
				collector.emit(viewModel.accountRepository.getAccount(value))
			}
		})
	}
}
