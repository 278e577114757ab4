/*
 * Pairs a nullable Descriptor with a nullable notification ID; neither has a default, so both must
 * be passed.
 */
package com.cylavel.mfm.push_notifications.json

import androidx.annotation.Keep

@Keep
data class PushNotificationRequest(
        val descriptor: Descriptor?,
        val notificationId: String?
)
