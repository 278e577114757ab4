package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

/**
 * The server's answer to a check deposit.
 */
@Keep
enum class RdcDepositStatus {
    SUCCESS,
    PENDING,
    FAILED,
    FATAL,
}
