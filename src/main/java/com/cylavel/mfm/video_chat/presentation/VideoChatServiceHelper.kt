/*
 * Builds the notification the video chat foreground service shows. It first creates the
 * low-importance channel that the notification posts to, and a tap reopens VideoChatActivity.
 */
package com.cylavel.mfm.video_chat.presentation

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.cylavel.ofxclmobile.catholicfcu.R

/** The ongoing-call notification of the video chat foreground service; a tap goes back to the call. */
class VideoChatServiceHelper(private val context: Context) {

    fun createNotification(): Notification {
        // The !! throws if the system returns no NotificationManager.
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Creating a channel whose id already exists keeps that channel, so this can run for every
        // notification.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.videoChatNotificationChannel), NotificationManager.IMPORTANCE_LOW)
        )
        // SINGLE_TOP reuses a VideoChatActivity already on top instead of stacking another.
        // FLAG_IMMUTABLE is required from Android 12 on, and FLAG_UPDATE_CURRENT refreshes an
        // earlier intent with request code 0.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, VideoChatActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_call)
            .setContentTitle(context.getString(R.string.videoChatNotificationTitle))
            .setOngoing(true)
            .setContentIntent(open)
            .build()
    }

    companion object {
        const val CHANNEL_ID = "video_chat_call"
        /**
         * The id the foreground service posts under; it only needs to differ from the app's other
         * notification ids.
         */
        const val NOTIFICATION_ID = 4815
    }
}
