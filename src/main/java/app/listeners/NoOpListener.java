package app.listeners;

import events.Event;

/**
 * Event handler that does nothing.
 */
public final class NoOpListener implements Listener {
    /**
     * Discards every event; fits wherever a Listener is required but nothing should happen.
     */
    @Override
    public final void onEvent(final Event event) {}
}
