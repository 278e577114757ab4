/*
 * Turns Volley failures into ResponseCallback errors and drives a one-time token refresh. On a 401
 * or 403 for a request that has not been retried yet, it asks the token service for a new token
 * with the request's audience. AudienceCallback then stores that token and RetryCallback reissues
 * the original request with retry set, so a second auth failure is reported rather than refreshed
 * again. Other failures go straight to the caller's callback with the HTTP status and the response
 * body as text.
 */
package nudge;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class ErrorHandler implements Response.ErrorListener {

    public final ApiClient apiClient;
    /**
     * Holds the service name the request was sent to; it serves both as the audience lookup key
     * and as the service for the retried request.
     */
    public final String audience;
    public final ResponseCallback callback;
    public final boolean retry;
    public final String path;
    public final int method;
    public final HashMap params;

    public ErrorHandler(
            ApiClient apiClient,
            String audience,
            String url,
            ResponseCallback callback,
            boolean retry,
            String path,
            int method,
            HashMap params) {
        this.apiClient = apiClient;
        this.audience = audience;
        this.callback = callback;
        this.retry = retry;
        this.path = path;
        this.method = method;
        this.params = params;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ResponseCallback callback = this.callback;
        // Failures without an error or a response report status 0 to the callback.
        if (error == null) {
            callback.onError(0, null);
            return;
        }
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            callback.onError(0, error.getMessage());
            return;
        }
        int status = response.statusCode;
        // Only a request whose retry flag is false gets a refresh; an already-retried request that
        // fails again falls through to the error report below.
        if (!this.retry && ApiClient.retryCodes.contains(status)) {
            // Fetch a fresh token for the audience, then retry the request once
            error.getMessage();
            HashMap<String, String> params = ApiClient.authParams;
            // The audience is written into the shared static map, so any other token request
            // issued before AudienceCallback removes it also carries this audience; a service with
            // no audiences entry puts null.
            params.put(
                    "audience",
                    ApiClient.audiences.get(this.audience)
            );
            for (String param : params.keySet()) {
                String value = params.get(param);
            }
            apiClient.post(
                    "tokendealer",
                    "token",
                    ApiClient.authParams,
                    new AudienceCallback(
                            this.audience, new RetryCallback(this)
                    )
            );
            return;
        }
        try {
            byte[] data = response.data;
            // When the error response has no body, no callback is invoked at all.
            if (data != null) {
                // The body is decoded as UTF-8 text, e.g. a body of {"error":"x"} reaches the
                // callback as that exact string with its status.
                String decodedString = new String(data, "UTF-8");
                callback.onError(status, decodedString);
            }
        } catch (UnsupportedEncodingException e) {
            String errorMessage = e.getMessage();
            callback.onError(status, errorMessage);
        }
    }
}
