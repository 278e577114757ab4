package com.cylavel.mfm.analytics.data.mw

import network.ApiResult
import sm.a_2
import sm.o

/**
 * Success carries no payload; any failure is typed as an Exception.
 */
interface AnalyticsService {

    @o("events")
    suspend fun sendEvents(@a_2 request: SendEventsRequest): ApiResult<Unit, out Exception>
}
