/*
 * Passes success and error results unchanged to a wrapped ResponseCallback; TokenRegistrar uses it
 * to wrap the caller's callback for token registration.
 */
package nudge;

import org.json.JSONObject;

public final class ForwardingCallback implements ResponseCallback {

    public final ResponseCallback delegate;

    public ForwardingCallback(ResponseCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onError(int code, String message) {
        this.delegate.onError(code, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        response.toString();
        this.delegate.onSuccess(response);
    }
}
