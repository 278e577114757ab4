/*
 * Wraps the history entries in an MwResponse, defaulting to empty.
 */
package com.cylavel.mfm.rdc_multicheck.domain.model

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class RdcHistoryResponse(
     val history: List<RdcHistoryItem> = emptyList(),
) : MwResponse()
