package model

/** The server's answer to a request on a check of a batch: the batch's total and the check's id, or the error. */
sealed class DepositItemResult {
    data class Success(val amount: java.math.BigDecimal, val rdcId: String?, val message: String?) : DepositItemResult()
    data class Failure(val error: Throwable) : DepositItemResult()
}
