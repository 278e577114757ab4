/*
 * Nullable short text, full text and string payload of one notification.
 */
package com.cylavel.mfm.push_notifications

import androidx.annotation.Keep

@Keep
data class MessageData(
    val shortMessage: String?,
    val message: String?,
    val payload: Map<String, String>?,
)
