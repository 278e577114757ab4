package analytics

import com.cylavel.mfm.analytics.data.mw.EventType

/**
 * Records the app's own analytics events into the queue that EventUploader sends to the
 * middleware. Each event belongs to the session started by the last [init].
 */
class EventFactory(private val eventQueue: EventQueue) {

    /** The number of the current analytics session; stamped on every event. */
    @Volatile
    var session: Int = 0
        private set

    /** Starts a new analytics session (the sign-in screen does this when it opens). */
    suspend fun init() {
        session += 1
    }

    /** Records a user action on a screen, e.g. ("settings_quick_balance", "qb_switch", "qb_enabled"). */
    fun logEvent(screen: String, action: String?, result: String?) {
        eventQueue.events.add(AnalyticsEvent(session, EventType.EVENT, screen, action, result, emptyMap<String, Any?>()))
    }

    /** Records the outcome of a flow, e.g. ("LOGIN_AUTH", "SUCCESS", ""). */
    fun trackEvent(category: String, action: String?, label: String?) {
        logEvent(category, action, label)
    }
}
