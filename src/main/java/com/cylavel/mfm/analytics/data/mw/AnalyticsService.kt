/*
 * Retrofit endpoint that posts a batch of analytics events and returns an ApiResult with no
 * success payload.
 */
package com.cylavel.mfm.analytics.data.mw

import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsService {

    @POST("events")
    suspend fun sendEvents(@Body request: SendEventsRequest): ApiResult<Unit, out Exception>
}
