/*
 * Handles the token service's reply by storing the returned access token for a service and
 * clearing the audience from the shared token-request body, then passes the outcome on.
 */
package nudge;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudienceCallback implements ResponseCallback {
    public final ResponseCallback callback;
    public final String service;

    public AudienceCallback(String service, RetryCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // If access_token is missing, the exception skips both the store and the audience
            // removal, but the wrapped callback still runs.
            String token = (String) response.get("access_token");
            ApiClient.tokens.put(this.service, token);
            ApiClient.authParams.remove("audience");
        } catch (JSONException ignored) {
        }
        this.callback.onSuccess(response);
    }

    @Override
    public final void onError(int code, String message) {
        // Dropping the cached token means later requests to this service go out without an
        // Authorization header.
        ApiClient.tokens.remove(this.service);
        ApiClient.authParams.remove("audience");
        this.callback.onError(code, message);
    }
}
