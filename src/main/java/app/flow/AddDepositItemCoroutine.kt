/*
 * Submits one deposit item for creation. It stores any typed amount on the item and marks it as
 * submitting. It then resolves the member token and account RDC id from the selected account, runs
 * the create request through the repository and records the returned result on the item.
 */
package app.flow

import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import deposit.DepositItem
import deposit.DepositItemStatus
import model.DepositItemResult
import rdc.multicheck.repository.AddDepositItemContinuation

suspend fun RdcMultiCheckViewModel.addDepositItem(itemId: String) {
    val value = amountInput.value
    // A null input leaves the item's amount as it was; a non-numeric string makes toBigDecimal
    // throw.
    if (value != null) {
        repository.updateItem(itemId) { oldItem ->
            oldItem.copy(
                amount = value.toBigDecimal()
            )
        }
        amountError.value = null
    }
    repository.updateItem(itemId) { oldItem ->
        oldItem.copy(
            status = DepositItemStatus.SUBMITTING_CREATE_REQUEST
        )
    }
    val accountToken: String? = selectedAccountId.value
    val memberToken: String? = repository.findMemberToken(accountToken)
    val accountRdcId: String? = repository.findAccount(accountToken)?.rdcId
    val depositItem: DepositItem? = items.value.find { it.key == itemId }
    // If any piece is missing, the call logs and ends before a request is sent.
    if (depositItem == null || memberToken == null || accountRdcId == null) {
        println(
            ">>>> RDC: " +
                    "depositItem = $depositItem, accountRdcId = $accountRdcId, " +
                    "memberToken = ${memberToken?.let { it.take(4) }}"
        )
        return
    }
    val addItemResult: DepositItemResult = repository.executeRequest(
        memberToken = memberToken,
        continuation = AddDepositItemContinuation(
            repository = repository,
            memberToken = memberToken,
            accountRdcId = accountRdcId,
            depositItem = depositItem
        )
    )
    (addItemResult as? DepositItemResult.Success)?.let {
        resultAmount.value = it.amount.toPlainString()
    }
    // Failure results are stored too, with the same received status.
    repository.updateItem(itemId) { oldItem ->
        oldItem.copy(
            status = DepositItemStatus.RESULT_RECEIVED,
            result = addItemResult
        )
    }
}
