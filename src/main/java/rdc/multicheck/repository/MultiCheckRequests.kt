package rdc.multicheck.repository

import com.cylavel.mfm.rdc.json.multicheck.RdcCheckImageItemRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcAddDepositItemRequest
import hf.CheckItem
import je.ApiResult
import java.math.BigDecimal
import com.cylavel.mfm.rdc.json.multicheck.RdcDepositImageItem

/** The session of [accountId] (a member token), started when there is none (obtainSession). */
internal suspend fun RdcMultiCheckRepository.obtainSession(accountId: String): String = obtainSession(localId = accountId)

/** Starts a session for [accountId] (a member token). */
internal suspend fun RdcMultiCheckRepository.startSession(accountId: String) = startSession(localId = accountId)

/** A check for the session [sessionId], to the account whose RDC id is [applicationId]. */
fun RdcAddDepositItemRequest(sessionId: String, applicationId: String, amount: BigDecimal, images: List<RdcDepositImageItem>) =
    RdcAddDepositItemRequest(session = sessionId, accountRdcId = applicationId, amount = amount, images = images)

/** The photos of the check [applicationId] of the session [sessionId]. */
fun RdcCheckImageItemRequest(sessionId: String, applicationId: String) = RdcCheckImageItemRequest(session = sessionId, itemId = applicationId)

/**
 * Changes the amount of the check [depositItemRdcId] (its server id) of [memberToken]'s session to
 * [depositItem]'s amount as the batch holds it now.
 */
class UpdateDepositItemContinuation(
    private val repository: RdcMultiCheckRepository,
    private val memberToken: String,
    private val depositItemRdcId: String,
    private val depositItem: CheckItem,
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> =
        repository.updateDepositItem(memberToken, depositItemRdcId, repository.items.value.find { it.localId == depositItem.localId } ?: depositItem)
}
