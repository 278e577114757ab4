package app.flow

import com.cylavel.mfm.rdc.json.multicheck.RdcDepositItemResponse
import com.cylavel.mfm.rdc_multicheck.domain.model.DepositResult
import je.ApiResult
import model.DepositItemResult
import rdc.multicheck.repository.RdcMultiCheckRepository

/**
 * Runs a request on a check of [memberToken]'s session, one at a time (executeRequest): the
 * batch's total, the check's id and the server's status, or the failure.
 */
@Suppress("UNCHECKED_CAST")
suspend fun RdcMultiCheckRepository.executeRequest(memberToken: String, continuation: suspend () -> ApiResult<*>): DepositItemResult =
    when (val result = executeRequest(memberToken) { continuation() as ApiResult<RdcDepositItemResponse> }) {
        is DepositResult.Success -> DepositItemResult.Success(result.totalAmount, result.itemId, result.message, result.status)
        is DepositResult.Failure -> DepositItemResult.Failure(result.error)
    }

