/*
 * The kinds that an analytics Event can be tagged with when it is sent.
 */
package com.cylavel.mfm.analytics.data.mw

enum class EventType {
    SCREEN,
    EVENT,
    TIMING
}
