/*
 * Request that submits a session's items as one batch, with a memo that may be null.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep

@Keep
data class RdcSubmitBatchRequest(
    val session: String,
    val memo: String?
)
