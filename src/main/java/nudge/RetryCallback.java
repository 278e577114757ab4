/*
 * Continues an ErrorHandler's token refresh. On success it reissues the original request with
 * retry set to true, and on failure it reports the token service's error to the original callback.
 */
package nudge;

import org.json.JSONObject;

public final class RetryCallback implements ResponseCallback {
    public final ErrorHandler errorHandler;

    public RetryCallback(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        ErrorHandler errorHandler = this.errorHandler;
        // Because retry is true, the new request's ErrorHandler reports a further 401 or 403
        // instead of refreshing again.
        if (!errorHandler.retry) {
            errorHandler.apiClient.request(
                    errorHandler.audience,
                    errorHandler.path,
                    errorHandler.method,
                    errorHandler.params,
                    errorHandler.callback,
                    true
            );
        }
    }

    @Override
    public final void onError(int code, String message) {
        // The caller sees the token request's status and message, not those of its own original
        // request.
        this.errorHandler.callback.onError(code, message);
    }
}
