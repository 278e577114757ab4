/*
 * Request body for sending events; both tokens are null unless the caller sets them.
 */
package com.cylavel.mfm.analytics.data.mw

data class SendEventsRequest(
    val events: List<Event>,
    val refreshToken: String? = null,
    val memberToken: String? = null
)
