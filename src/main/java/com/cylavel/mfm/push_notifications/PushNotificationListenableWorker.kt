/*
 * Background job run by WorkManager. The input data goes first to bamManager.doWork. Only when
 * that returns false is a stored info message looked up by its notificationId and shown as a
 * notification that opens DeepLinkActivity.
 */
package com.cylavel.mfm.push_notifications

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import bam.BamSessionApi
import com.cylavel.mfm.deep_link.DeepLinkActivity
import di.InstanceProvider
import notifications.MessageRepository
import notifications.NotificationContent

class PushNotificationListenableWorker(
    context: Context,
    params: WorkerParameters,
    private val repository: InstanceProvider<MessageRepository>,
    private val bamManager: BamSessionApi,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = if (bamManager.doWork(inputData)) {
        Result.success()
    } else {
        // With no notificationId key in the input there is nothing to look up, so the work fails.
        val id = inputData.getString("notificationId")
        if (id == null) {
            Result.failure()
        } else {
            val notification = repository.get().getInfoMessage(id)
            if (notification != null) {
                val intent = Intent(applicationContext, DeepLinkActivity::class.java)
                intent.data = DeepLinkActivity.NOTIFICATION_URI
                intent.setPackage(applicationContext.packageName)
                // The notification id is notificationId.hashCode(), so showing the same message
                // twice replaces the first one; shortMessage serves as both title and ticker.
                NotificationDisplay.showNotification(
                    applicationContext,
                    intent,
                    NotificationContent(
                        id = notification.notificationId.hashCode(),
                        title = notification.notification.data.shortMessage,
                        ticker = notification.notification.data.shortMessage,
                        text = notification.notification.data.message,
                    )
                )
                Result.success()
            } else {
                Result.failure()
            }
        }
    }
}
