package app.analytics.domain

/** Records an event and sends the queue soon after; the app's graph builds it as EventTracker. */
typealias LogAndSendEventsUseCase = analytics.EventTracker
