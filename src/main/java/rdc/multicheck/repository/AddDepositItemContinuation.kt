/*
 * Adds one check to a multi-check deposit as a deferred suspend call. When invoked, it obtains a
 * session for the account and encodes the check item's front and back images. It then posts them
 * with the amount under the check id and returns the API result unchanged.
 */
package rdc.multicheck.repository

import com.cylavel.mfm.rdc.json.RdcImageType
import com.cylavel.mfm.rdc.json.multicheck.RdcAddDepositItemRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcDepositImageItem
import je.ApiResult
import rdc.multicheck.model.CheckItem
import util.encodeImage

class AddDepositItemContinuation internal constructor(
    private val repository: RdcMultiCheckRepository,
    private val accountId: String,
    private val checkId: String,
    private val depositItem: CheckItem,
) : suspend () -> ApiResult<*> {
    override suspend operator fun invoke(): ApiResult<*> {
        // The session is fetched on each invocation rather than at construction, so a stored
        // continuation uses whatever session the repository hands out when it actually runs.
        val sessionId = repository.obtainSession(accountId = accountId)

        // Front comes first and back second, each encoded image paired with its RdcImageType.
        val images = listOf(
            RdcDepositImageItem(
                image = depositItem.front.encodeImage(),
                type = RdcImageType.FRONT
            ),
            RdcDepositImageItem(
                image = depositItem.back.encodeImage(),
                type = RdcImageType.BACK
            )
        )

        // checkId travels as the request's applicationId, and the result is passed back without
        // inspection.
        return repository.api.v2.addDepositItem(
            accountId = accountId,
            request = RdcAddDepositItemRequest(
                sessionId = sessionId,
                applicationId = checkId,
                amount = depositItem.amount,
                images = images
            )
        )
    }
}
