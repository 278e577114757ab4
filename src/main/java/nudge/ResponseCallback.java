/*
 * Callback that receives the outcome of one API request, either the parsed JSON response or an
 * error.
 */
package nudge;

import org.json.JSONObject;

public interface ResponseCallback {

    void onSuccess(JSONObject response);

    /**
     * The code is 0 when no HTTP status was received.
     */
    void onError(int code, String message);
}
