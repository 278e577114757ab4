package app.analytics.domain

/** Sends the queued events at each interval; the app's graph builds it as LogoutAnalytics. */
typealias ScheduledSendEventsUseCase = analytics.LogoutAnalytics
