/*
 * Updates a check item's status and amount under a session obtained from the repository, using the
 * token as the customer id, and returns the API result unchanged.
 */
package rdc.multicheck.repository

import com.cylavel.mfm.rdc.json.multicheck.RdcUpdateDepositItemRequest
import hf.CheckItem
import je.ApiResult

suspend fun RdcMultiCheckRepository.updateDepositItem(
    token: String,
    itemStatus: String,
    depositItem: CheckItem,
): ApiResult<*> {
    val customerId = token
    val session = obtainSession(customerId)
    return api.api.updateDepositItem(
        customerId,
        RdcUpdateDepositItemRequest(session, itemStatus, depositItem.amount)
    )
}
