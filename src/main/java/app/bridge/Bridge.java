package app.bridge;

import java.util.Map;

/**
 * Sends requests, receives responses and takes the callbacks to report to.
 */
public interface Bridge {
    void setCallbacks(final Object callbacks);
    void sendRequest(final String endpoint);
    /**
     * params are string key/value pairs; request is an int.
     */
    void onResponse(final Map<String, String> params, final int request);
}
