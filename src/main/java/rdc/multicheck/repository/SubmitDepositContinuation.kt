/*
 * Submits a deposit batch for a customer under a session obtained from the repository and returns
 * the API result. When the result is a Success whose status is not FAILED, endSession is launched
 * on the receiver scope, so the function returns without waiting for it.
 */
package rdc.multicheck.repository

import com.cylavel.mfm.rdc.json.RdcDepositStatus
import com.cylavel.mfm.rdc.json.multicheck.RdcSessionRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcSubmitBatchRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcSubmitBatchResponse
import network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.submitDeposit(
    repository: RdcMultiCheckRepository,
    customerId: String,
    itemId: String,
): ApiResult<RdcSubmitBatchResponse, *> = try {
    val session = repository.obtainSession(customerId)
    repository.api.api.submitBatch(
        customerId,
        RdcSubmitBatchRequest(session, itemId)
    ).also { response ->
        if (response is ApiResult.Success && response.data.status != RdcDepositStatus.FAILED) {
            // deposit not failed: call endSession in the background
            launch {
                repository.endSession(customerId, RdcSessionRequest(session))
            }
        }
    }
} catch (e: Throwable) {
    // Any throwable, including one from obtainSession, is printed and returned as a Failure
    // instead of propagating.
    e.printStackTrace()
    ApiResult.Failure(e)
}
