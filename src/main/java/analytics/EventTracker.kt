package analytics

import app.analytics.domain.EventUploader
import kotlinx.coroutines.Job
import pushconfig.PushConfig

/**
 * The menu screen's event recorder (the app's LogAndSendEventsUseCase): events from
 * [eventFactory], sent by [sendEventsUseCase] once [settings]' delay has passed
 * (LogAndSendEventsContinuation).
 */
class EventTracker(
    val settings: PushConfig,
    val eventFactory: EventFactory,
    val sendEventsUseCase: EventUploader,
) {
    /** The pending send, which a newer one may cancel. */
    var job: Job? = null
}
