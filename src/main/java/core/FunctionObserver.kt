package core

/** The first commit's forwarding LiveData observer (each value to its function), by the name the settings use. */
typealias FunctionObserver = app.ui.listeners.ForwardingObserver
