package rdc

import androidx.annotation.Keep

/**
 * Status of a deposited check in the RDC history.
 */
@Keep
enum class RdcItemStatus {
    SUCCESS,
    PENDING,
    FAILED,
}
