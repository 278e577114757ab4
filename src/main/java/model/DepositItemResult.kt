package model

import com.cylavel.mfm.rdc.json.multicheck.RdcDepositItemStatus

/** The server's answer to a request on a check of a batch: the batch's total, the check's id and its status, or the error. */
sealed class DepositItemResult {
    data class Success(val amount: java.math.BigDecimal, val rdcId: String?, val message: String?, val status: RdcDepositItemStatus) : DepositItemResult() {
        /** The server refused the check (Rejected, as over the limit): the batch can't go with it. */
        val refused get() = status == RdcDepositItemStatus.Rejected
    }
    data class Failure(val error: Throwable) : DepositItemResult()
}
