package deposit

import app.flow.addDepositItem
import app.flow.updateDepositItem
import batch.ItemAction
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import model.DepositItemResult
import rdc.multicheck.repository.DeleteDepositItemContinuation
import app.flow.executeRequest

/** Sends the check [localId] with its amount (RdcMultiCheckViewModel.addDepositItem). */
suspend fun addDepositItemCoroutine(viewModel: RdcMultiCheckViewModel, localId: String) = viewModel.addDepositItem(localId)

/** Sends the check [localId]'s new amount; [force]: even when it is unchanged (updateDepositItem). */
suspend fun updateDepositItemCoroutine(viewModel: RdcMultiCheckViewModel, localId: String, force: Boolean) =
    viewModel.updateDepositItem(localId, force)

/**
 * Deletes the check [localId]: on the server first when it has been added there (a failure leaves
 * the check, marked for a retry), then from the batch.
 */
suspend fun deleteDepositItemCoroutine(viewModel: RdcMultiCheckViewModel, localId: String) {
    val repository = viewModel.repository
    val item = viewModel.items.value.find { it.localId == localId } ?: return
    val rdcId = (item.result as? DepositItemResult.Success)?.rdcId
    val memberToken = repository.findMemberToken(viewModel.selectedAccountId.value)
    if (rdcId != null && memberToken != null) {
        repository.updateItem(localId) { it.copy(status = DepositItemStatus.PENDING_UPDATE_REQUEST, action = ItemAction.Delete) }
        val deleted = repository.executeRequest(memberToken = memberToken, continuation = { DeleteDepositItemContinuation(repository, memberToken, rdcId)() as je.ApiResult<*> })
        if (deleted is DepositItemResult.Failure) {
            repository.updateItem(localId) { it.copy(status = DepositItemStatus.RESULT_RECEIVED, result = deleted) }
            return
        }
        viewModel.resultAmount.value = (deleted as DepositItemResult.Success).amount.toPlainString()
    }
    repository.removeItem(localId)
}
