package checks

/** The status a check of a batch is in: its review (CheckStatus) or its request (deposit.DepositItemStatus). */
interface ItemStatus

/** The server's review of a check of a batch. */
sealed class CheckStatus : ItemStatus {
    object Unchecked : CheckStatus()
    object Checked : CheckStatus()
    object Pending : CheckStatus()
    object Approved : CheckStatus()
    object Rejected : CheckStatus()
}

/** Which side of a check a photo shows; Default: the check as a whole. */
sealed class CheckSide {
    object Default : CheckSide()
}
