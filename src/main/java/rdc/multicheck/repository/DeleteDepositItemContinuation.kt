/*
 * Wraps an updateDepositItem call for one check as a suspend function object. Invoking it obtains
 * a fresh session for the account and sends the check id with action set to true.
 */
package rdc.multicheck.repository

import com.cylavel.mfm.rdc.json.multicheck.RdcUpdateDepositItemRequest

class DeleteDepositItemContinuation internal constructor(
    private val repository: RdcMultiCheckRepository,
    private val accountId: String,
    private val checkId: String,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val sessionId = repository.obtainSession(accountId = accountId)
        // The raw response is returned as Any?, leaving its interpretation to the caller.
        return repository.api.v2.updateDepositItem(
            accountId = accountId,
            request = RdcUpdateDepositItemRequest(
                sessionId = sessionId,
                applicationId = checkId,
                action = true
            )
        )
    }
}
