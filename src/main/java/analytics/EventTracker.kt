package analytics

import app.analytics.domain.EventUploader
import pushconfig.PushConfig

/**
 * The menu screen's event recorder: events from [eventFactory], sent by [eventUploader].
 */
class EventTracker(
    val pushConfig: PushConfig,
    val eventFactory: EventFactory,
    val eventUploader: EventUploader,
)
