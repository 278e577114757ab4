package push

import android.os.Bundle
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.bridge.Bridge
import app.di.AppComponent
import cardhub.CardHub
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.push_notifications.PushNotificationListenableWorker
import ondot.OndotNotificationHelper

/**
 * The app's push notifications, shared by the view models that start and stop them, and the Bridge
 * that MfmFirebaseMessagingService hands each message and new token to: a nudge message goes to the
 * nudge SDK, a card hub message to the Ondot notification, any other one (a BAM request or a
 * message to look up) to PushNotificationListenableWorker.
 */
class PushNotifications(private val component: AppComponent) : Bridge {
    /** Whoever asked to be called back (nothing in the app asks yet). */
    var callbacks: Any? = null
        private set

    override fun setCallbacks(callbacks: Any) {
        this.callbacks = callbacks
    }

    /** A new push token: the app's configuration (the Ondot SDK's) and BAM get it. */
    override fun sendRequest(endpoint: String) {
        (component.appContext as? HiltMfmApp)?.pushToken = endpoint
        component.bamManager.storeToken(endpoint)
    }

    /** A message's data, delivered with [request] as its priority (1 high, 2 normal, 0 unknown). */
    override fun onResponse(params: Map<String, String>, request: Int) {
        val context = component.context()
        val data = Data.Builder().putAll(params).build()
        val nudges = component.nudgeControllerProvider.get()
        when {
            nudges.isNudgeMessage(params) -> nudges.onRemoteMessage(data, context)
            CardHub.isCardHubMessage(params) ->
                OndotNotificationHelper.showNotification(context, Bundle().apply { params.forEach { (key, value) -> putString(key, value) } })
            else -> WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<PushNotificationListenableWorker>().setInputData(data).build())
        }
    }
}
