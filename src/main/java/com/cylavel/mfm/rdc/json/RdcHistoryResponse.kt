/*
 * Response holding history items, empty by default, also exposed through the items getter.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class RdcHistoryResponse(
    val history: List<RdcHistoryItem> = emptyList(),
) : MwResponse() {
    /** The same as history. */
    val items: List<RdcHistoryItem> get() = history
}
