/*
 * Describes one push notification: an optional id, operation type, priority, security type, public
 * MessageData and optional private MessageData.
 */
package com.cylavel.mfm.push_notifications

import androidx.annotation.Keep
import com.cylavel.mfm.push_notifications.json.MessagePriority
import com.cylavel.mfm.push_notifications.json.SecurityType

@Keep
data class Notification(
    val id: String?,
    val operationType: String,
    val priority: MessagePriority,
    val securityType: SecurityType,
    val data: MessageData,
    val privateData: MessageData?,
)
