package common

/** The app's coroutine dispatchers (app.text.DispatcherProvider). */
typealias DefaultDispatcherProvider = app.text.DispatcherProvider
