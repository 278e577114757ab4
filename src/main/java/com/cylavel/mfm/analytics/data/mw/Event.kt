/*
 * One analytics record: its kind, its UTC timestamp and its attribute object.
 */
package com.cylavel.mfm.analytics.data.mw

import app.date.CopiedDate

data class Event(
        val type: EventType,
        val timeStampUtc: CopiedDate,
        val attributes: Attributes
)
