/*
 * Adapts Volley's success listener to a ResponseCallback by passing the parsed JSON response
 * straight to it; each request gets its own instance bound to the caller's callback.
 */
package nudge;

import com.android.volley.Response;

import java.util.Objects;

import org.json.JSONObject;

public final class SuccessHandler implements Response.Listener<JSONObject> {

    public final ResponseCallback callback;

    public SuccessHandler(String audience, String url, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject jsonResponse = response;
        Objects.toString(jsonResponse);
        this.callback.onSuccess(jsonResponse);
    }
}
