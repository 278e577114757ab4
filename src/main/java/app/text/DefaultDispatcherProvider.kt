package app.text

/** The app's dispatchers, under the name some view models take them by. */
typealias DefaultDispatcherProvider = DispatcherProvider
