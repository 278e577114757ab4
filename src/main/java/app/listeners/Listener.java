package app.listeners;

import events.Event;

/**
 * Handler of dispatched events.
 */
public interface Listener {
    /**
     * Receives each dispatched event; one handler type covers all event kinds.
     */
    void onEvent(Event event);
}
