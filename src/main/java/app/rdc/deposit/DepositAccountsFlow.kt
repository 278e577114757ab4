/*
 * Turns every list held by a StateFlow of deposit entries into one JSONObject whose
 * depositAccounts array has one element per entry, in list order. Collecting this flow collects
 * the upstream StateFlow through a private collector, which does the mapping and passes the result
 * to the caller's collector. Because each emit waits for the downstream emit to finish, a slow
 * collector holds up the mapping of later lists.
 */
package app.rdc.deposit

import app.rdc.model.DepositEntry
import com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Maps each emitted list of [DepositEntry] to a [JSONObject] holding a
 * `depositAccounts` array with one object per entry.
 *
 * @param upstream The flow of deposit entries.
 */
class DepositAccountsFlow(
    private val upstream: StateFlow<List<DepositEntry>>,
    private val viewModel: RdcAlvetecViewModel,
) : Flow<JSONObject> {

    /**
     * The collector is generic so that it can be handed to upstream.collect. Each emit casts the
     * value back to a list of entries.
     */
    private class DepositAccountsCollector<T>(
        private val downstream: FlowCollector<JSONObject>,
        private val viewModel: RdcAlvetecViewModel
    ) : FlowCollector<T> {

        /**
         * Each emission builds a fresh object. An empty list gives {"depositAccounts": []}, and an
         * object a downstream collector kept from an earlier emission is never changed by a later
         * one.
         */
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: T) = downstream.emit(
            JSONObject().put(
                "depositAccounts",
                JSONArray((value as List<DepositEntry>).map { entry ->
                    JSONObject()
                        .put("userName", entry.account.memberId)
                        .put("userEmail", entry.account.routingNumber)
                        .put("requestor", entry.account.bankName)
                        .put("routing", entry.account.accountNumber)
                        .put("member", entry.account.depositId)
                        .put("account", entry.account.fallbackLabel)
                        .put("accountType", entry.account.status)
                        .put("accountTitle", entry.account.nickname)
                        .put("timestamp", entry.account.lastUpdated)
                        .put("session", entry.account.accountType)
                        .put("MAC", entry.account.accountName)
                        .put("profile", entry.account.notes)
                })
            )
        )
    }

    override suspend fun collect(collector: FlowCollector<JSONObject>) =
        upstream.collect(DepositAccountsCollector(collector, viewModel))
}
