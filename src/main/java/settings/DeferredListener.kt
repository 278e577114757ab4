package settings

import app.listeners.Listener
import app.listeners.NoOpListener
import events.Event

/**
 * A listener attached later: until then [listener] is the no-op one and events wait in [pending].
 */
class DeferredListener {
    var listener: Listener = NoOpListener()
    val pending: MutableList<Event<*>> = mutableListOf()
}
