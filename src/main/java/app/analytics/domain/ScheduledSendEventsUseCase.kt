package app.analytics.domain

import app.di.AnalyticsState
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pushconfig.PushConfig

/**
 * Sends the queued analytics events at each interval of [pushConfig] while the scope that
 * [start]ed it lives. Each round gets a new EventUploader
 * from [sendEventsUseCaseProvider], with the HTTP client of the session state at that time.
 */
class ScheduledSendEventsUseCase(
    val pushConfig: PushConfig,
    val sendEventsUseCaseProvider: Provider<EventUploader>,
    val analyticsState: AnalyticsState,
) {
    fun start(scope: CoroutineScope) = scope.launch(Dispatchers.Default) {
        ScheduleSendEventsContinuation(pushConfig.delayMillis(), this@ScheduledSendEventsUseCase).invoke()
    }
}
