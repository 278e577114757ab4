package com.cylavel.mfm.data.mw

import androidx.annotation.Keep
import com.cylavel.mfm.analytics.data.mw.Event

/**
 * Base of the middleware's request bodies. A request carries the app's analytics events that ride
 * along with it (RequestWithEventsUseCase puts them in the first group), as "AuditEvents".
 */
@Keep
open class MwRequest {
    private val auditEvents = listOf(AuditEventGroup())

    fun getAuditEvents(): List<AuditEventGroup> = auditEvents

    @Keep
    class AuditEventGroup {
        val events: MutableList<Event> = mutableListOf()
    }
}
