package app.analytics.domain

import analytics.EventQueue
import com.cylavel.mfm.analytics.data.mw.AnalyticsService
import pushconfig.PushConfig

/**
 * Sends the queued analytics events to the middleware's AnalyticsService.
 */
class EventUploader(
    val pushConfig: PushConfig,
    val service: AnalyticsService,
    val eventMapper: EventMapper,
    val eventQueue: EventQueue,
)
