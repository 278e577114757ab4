/*
 * Posts system notifications. showNotification wraps a caller's Intent in a PendingIntent, makes
 * sure the default channel exists through ensureChannel, builds the notification from
 * NotificationContent and posts it under content.id. Any failure is logged instead of thrown.
 * ensureChannel can also be called alone and returns the channel id to build against.
 */
package com.cylavel.mfm.push_notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.cylavel.ofxclmobile.catholicfcu.R
import notifications.NotificationContent

class NotificationDisplay {

    companion object NotificationPoster {
        fun ensureChannel(
            context: Context,
            channelName: String = context.getString(R.string.pushNotificationsDefaultChannelName),
            importance: Int = NotificationManager.IMPORTANCE_HIGH,
            playSound: Boolean = true
        ): String {
            // The id is built from the package and the name, so package a.b with name General
            // gives a.b_generalNotificationChannelId_General, and each name maps to one channel.
            val channelId = context.packageName + "_generalNotificationChannelId_" + channelName
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // An existing channel is left as it is, so a later call with a different importance or
            // sound setting does not change it.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val notificationChannel = NotificationChannel(channelId, channelName, importance)
                if (!playSound) {
                    notificationChannel.setSound(null, null)
                }
                notificationManager.createNotificationChannel(notificationChannel)
            }
            return channelId
        }

        fun showNotification(
            context: Context,
            intent: Intent,
            content: NotificationContent
        ) {
            kotlin.runCatching {
                // Every call uses request code 0, so intents that differ only in extras share one
                // PendingIntent, which FLAG_UPDATE_CURRENT refreshes with the newest extras.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0 /* Request code */,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val channelName = context.getString(R.string.pushNotificationsDefaultChannelName)
                val channelId = ensureChannel(context, channelName)
                // The small icon is the package's push_notification_icon drawable; getIdentifier
                // returns 0 when there is none, and icon_pn_small is used instead.
                val builder = android.app.Notification.Builder(context, channelId)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(
                        context.resources.getIdentifier(
                            "push_notification_icon",
                            "drawable",
                            context.packageName
                        ).let { if (it == 0) R.drawable.icon_pn_small else it }
                    ).setTicker(content.ticker)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setDefaults(android.app.Notification.DEFAULT_ALL)
                    .setContentTitle(content.title)
                    .setContentText(content.text)
                    .setStyle(android.app.Notification.BigTextStyle().bigText(content.text))
                    .build()
                // Posting again with the same content.id replaces the notification already shown
                // under that id.
                NotificationManagerCompat.from(context)
                    .notify(content.id, builder)
            }.onFailure { th ->
                Log.e("NotificationDisplay", th.message ?: th.toString(), th)
            }
        }
    }
}
