package common

/** The same LiveData observer as core.FunctionObserver, under the name some screens use. */
typealias FunctionObserverAdapter = app.ui.listeners.ForwardingObserver
