package checks

import batch.ItemAction
import deposit.DepositStatus
import deposit.UploadState
import java.io.File
import java.math.BigDecimal
import java.util.UUID
import model.DepositItemResult

/**
 * One check of a multi-check batch, identified by its local id: its photos (front and back), its
 * amount, its status (the check's review, CheckStatus, or the request under way, DepositItemStatus)
 * and the server's answer to its last request ([result], [depositStatus]). [action] is the request a
 * retry repeats.
 */
data class CheckItem(
    val localId: String,
    val front: File?,
    val back: File?,
    val amount: BigDecimal,
    val side: CheckSide = CheckSide.Default,
    val status: ItemStatus = CheckStatus.Pending,
    val depositStatus: DepositStatus? = null,
    val action: ItemAction = ItemAction.Add,
    val result: DepositItemResult? = null,
    val uploadState: UploadState = UploadState.Empty,
) {
    /** A new check of a capture, under a new local id. */
    constructor(front: File?, back: File?, amount: BigDecimal, side: CheckSide, status: CheckStatus, depositStatus: DepositStatus?) :
        this(UUID.randomUUID().toString(), front, back, amount, side, status, depositStatus)

    /** The same as localId. */
    @JvmField
    val id: String = localId

    /** The same as localId. */
    val key: String get() = localId

    companion object {
        /** The item on [side]; the other arguments and [mask] keep its other values. */
        @JvmStatic
        fun copy(item: CheckItem, front: File?, side: CheckSide, back: File?, amount: BigDecimal?, mask: Int): CheckItem = item.copy(side = side)
    }
}
