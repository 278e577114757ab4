package app.analytics.data

/** The queue of analytics events not sent yet; the app's graph holds it as EventQueue. */
typealias EventsRepository = analytics.EventQueue
