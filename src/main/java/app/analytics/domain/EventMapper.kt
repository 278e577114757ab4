/*
 * Maps queued AnalyticsEvent records to the middleware's Event wire model, one for one and in the
 * same order.
 */
package app.analytics.domain

import analytics.AnalyticsEvent
import app.date.CopiedDate
import app.di.UserRepository
import com.cylavel.mfm.analytics.data.mw.Attributes
import com.cylavel.mfm.analytics.data.mw.Event

/**
 * Turns queued analytics events into the middleware's wire form.
 */
class EventMapper(val userRepository: UserRepository) {

    /**
     * A null action or result becomes an empty string, the date goes into a CopiedDate, and
     * otherParams pass through as they are.
     */
    fun map(events: List<AnalyticsEvent>): List<Event> = events.map { event ->
        Event(
            event.type,
            CopiedDate(event.date),
            Attributes(event.screenName, event.action.orEmpty(), event.result.orEmpty(), event.otherParams),
        )
    }
}
