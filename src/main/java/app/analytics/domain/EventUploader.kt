package app.analytics.domain

import analytics.EventQueue
import com.cylavel.mfm.analytics.data.mw.AnalyticsService
import com.cylavel.mfm.analytics.data.mw.SendEventsRequest
import network.handleResult
import pushconfig.PushConfig

/**
 * Sends the queued analytics events to the middleware's AnalyticsService (the app's
 * SendEventsUseCase). A failed upload puts its events back in the queue for the next one.
 */
class EventUploader(
    val pushConfig: PushConfig,
    val service: AnalyticsService,
    val eventMapper: EventMapper,
    val eventQueue: EventQueue,
) {
    suspend fun execute() {
        if (!pushConfig.isEnabled()) return
        val events = eventQueue.events.toList()
        if (events.isEmpty()) return
        eventQueue.events.removeAll(events.toSet())
        service.sendEvents(SendEventsRequest(eventMapper.map(events)))
            .handleResult({ }, { eventQueue.events.addAll(0, events) })
    }
}
