/*
 * Request that names one item within a session; itemId is a var, so it can be changed after the
 * object is built.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep

@Keep
data class RdcCheckImageItemRequest(
    val session: String,
    var itemId: String
)
