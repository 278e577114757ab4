/*
 * Resubmits an amount change for a deposit item that already has a successful create result. It
 * stores the new amount and a pending status, then sends an update request keyed by the item's RDC
 * id and records the outcome on the item.
 */
package app.flow

import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import deposit.DepositItemStatus
import deposit.UploadState
import model.DepositItemResult
import rdc.multicheck.repository.UpdateDepositItemContinuation

suspend fun RdcMultiCheckViewModel.updateDepositItem(itemId: String, force: Boolean) {
    val accountToken: String? = selectedAccountId.value
    val memberToken: String? = repository.findMemberToken(accountToken)
    val item = this.items.value.find { it.key == itemId }
    val value = amountInput.value
    if (value != null) {
        // Unchanged amount needs no request unless forced.
        if (!force) {
            // BigDecimal equality includes scale, so a stored 10.5 and a typed 10.50 differ and a
            // request still goes out. A missing item never matches either.
            if (item?.amount == value.toBigDecimal()) {
                return
            }
        }
        repository.updateItem(itemId) { oldItem ->
            oldItem.copy(
                status = DepositItemStatus.PENDING_UPDATE_REQUEST,
                uploadState = UploadState.Empty,
                amount = value.toBigDecimal()
            )
        }
        amountError.value = null
    }
    // Only an item whose earlier result was a success carries the RDC id needed for the update.
    val result = item?.result as? DepositItemResult.Success
    val rdcId: String? = result?.rdcId
    if (rdcId == null || memberToken == null) {
        return
    }
    val updateItemResult: DepositItemResult = repository.executeRequest(
        memberToken = memberToken,
        continuation = UpdateDepositItemContinuation(
            repository = repository,
            memberToken = memberToken,
            depositItemRdcId = rdcId,
            depositItem = item
        )
    )
    (updateItemResult as? DepositItemResult.Success)?.run {
        resultAmount.value = amount.toPlainString()
    }
    repository.updateItem(itemId) {
        it.copy(
            status = DepositItemStatus.RESULT_RECEIVED,
            result = updateItemResult
        )
    }
}
