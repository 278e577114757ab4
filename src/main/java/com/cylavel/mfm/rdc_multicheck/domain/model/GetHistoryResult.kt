package com.cylavel.mfm.rdc_multicheck.domain.model

/**
 * The result of a history call: the items, or the error.
 */
sealed class GetHistoryResult {
    data class Success(val history: List<RdcHistoryItem>) : GetHistoryResult()
    data class Error(val error: Throwable) : GetHistoryResult()
}
