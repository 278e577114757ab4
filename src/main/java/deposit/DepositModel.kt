package deposit

import checks.ItemStatus
import com.cylavel.mfm.rdc.json.multicheck.RdcDepositItemStatus

/** A check of a multi-check batch (checks.CheckItem). */
typealias DepositItem = checks.CheckItem

/** The request a check of a batch is in. */
enum class DepositItemStatus : ItemStatus {
    SUBMITTING_CREATE_REQUEST,
    PENDING_UPDATE_REQUEST,
    RESULT_RECEIVED,
}

/** The upload of a check's photos: nothing under way. */
sealed class UploadState {
    object Empty : UploadState()
}

/** The server's status of a check of a batch, or the error of its request. */
sealed class DepositStatus {
    class Status(val status: RdcDepositItemStatus) : DepositStatus()
    object Error : DepositStatus()
}

object DepositStatuses {
    /** Whether [status] is one of [statuses]. */
    @JvmStatic
    fun matches(status: DepositStatus?, vararg statuses: RdcDepositItemStatus) = status is DepositStatus.Status && status.status in statuses
}

/** A deposit cancelled while it was sent. */
class DepositCancelledException : java.util.concurrent.CancellationException("The deposit was cancelled.")
