/*
 * Interface for event details that carry an event id, which may be null.
 */
package com.cylavel.mfm.web

import androidx.annotation.Keep

@Keep
interface CustomEventDetail {
    val eventId: String?
}
