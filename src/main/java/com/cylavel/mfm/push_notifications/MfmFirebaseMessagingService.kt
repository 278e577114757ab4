/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the application's bridge. Each
 * incoming message's data map goes to onResponse along with a numeric delivered priority, and each
 * refreshed token goes to sendRequest.
 */
package com.cylavel.mfm.push_notifications

import app.bridge.BridgeProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MfmFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Resolved lazily on the first callback; the application context must implement
     * BridgeProvider, or the cast throws ClassCastException.
     */
    private val pushNotificationsManager by lazy {
        (applicationContext as BridgeProvider).bridge
    }

    @Suppress("DEPRECATION")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.toIntent().extras ?: android.os.Bundle()
        val from = remoteMessage.from
        val messageMap = remoteMessage.data
        if (messageMap.isNotEmpty()) {
            messageMap.toString()
        }
        if (remoteMessage.notification != null) {
            checkNotNull(remoteMessage.notification)
        }
        // Priority codes: 1 = high, 2 = normal, 0 = unknown
        val deliveredPriority = when (data.getString("google.delivered_priority")) {
            // When no delivered priority is present, a reduced flag of "1" yields normal (2) even
            // if google.priority says high; otherwise the requested priority decides.
            null -> if (data.getString("google.priority_reduced") == "1") {
                2
            } else {
                when (data.getString("google.priority")) {
                    "high" -> 1
                    "normal" -> 2
                    else -> 0
                }
            }
            "high" -> 1
            "normal" -> 2
            else -> 0
        }
        pushNotificationsManager.onResponse(messageMap, deliveredPriority)
    }

    override fun onNewToken(token: String) {
        pushNotificationsManager.sendRequest(token)
    }
}
