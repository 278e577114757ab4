/*
 * Volley JSON request that sends a JSON body and attaches the cached access token for its service
 * as a bearer Authorization header, along with a fixed API version header.
 */
package nudge;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsonRequest extends JsonObjectRequest {

    public final String audience;

    public JsonRequest(
            int method,
            String url,
            JSONObject params,
            SuccessHandler success,
            ErrorHandler error,
            String audience) {
        super(method, url, params, success,
            error);
        this.audience = audience;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // When no token is cached for the service, the request is sent without an Authorization
        // header.
        String token = ApiClient.tokens.get(this.audience);
        if (token != null) {
            headers.put("Authorization", "Bearer ".concat(token));
        }
        // This is the same version value that Nudge stores in settings under this header name.
        headers.put("Nudge-Api-Version", "1.3.0");
        return headers;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }
}
