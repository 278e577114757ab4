/*
 * Implements Bridge so that setCallbacks, sendRequest and onResponse each throw
 * UnsupportedOperationException with the same fixed message, so nothing is ever sent or received
 * through it.
 */
package app.bridge;

import java.util.Map;

/**
 * Implementation of {@link Bridge} which when called throws.
 *
 * @see Bridge
 */
public final class StubBridge implements Bridge {
    private static final String UNUSABLE = "Stub!";

    @Override
    public final void setCallbacks(final Object callbacks) {
        throw new UnsupportedOperationException(UNUSABLE);
    }

    @Override
    public final void sendRequest(final String endpoint) {
        throw new UnsupportedOperationException(UNUSABLE);
    }

    @Override
    public final void onResponse(final Map<String, String> params, final int request) {
        throw new UnsupportedOperationException(UNUSABLE);
    }

}
