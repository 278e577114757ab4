package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.cylavel.mfm.push_notifications.PushNotificationListenableWorker
import com.cylavel.mfm.session.SessionWorker

/**
 * Builds the app's workers with their objects from the graph (HiltMfmApp's WorkManager
 * configuration); other workers are left to WorkManager's default factory.
 */
class AppWorkerFactory(private val appComponent: AppComponent) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            SessionWorker::class.java.name -> SessionWorker(appContext, workerParameters, appComponent.accessTokenProvider.get())
            PushNotificationListenableWorker::class.java.name ->
                PushNotificationListenableWorker(appContext, workerParameters, { appComponent.createMessageRepository() }, appComponent.bamManager)
            else -> null
        }
}
