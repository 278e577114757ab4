/*
 * Sends JSON requests through one shared Volley queue and holds the auth state that every request
 * uses. request builds the URL, wraps the caller's callback in a SuccessHandler and an
 * ErrorHandler, and enqueues a JsonRequest that adds the cached bearer token for the service. The
 * static maps are shared across the process: tokens caches access tokens per service, authParams
 * is the body of token requests, and audiences maps service names to audience values. An instance
 * must be constructed before any request, because the constructor creates the queue and adds the
 * client secret.
 */
package nudge;

import android.content.Context;

import com.cylavel.ofxclmobile.catholicfcu.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.flow.u_2;

import org.json.JSONObject;

public final class ApiClient {

    // Status codes that trigger a token refresh and a retry
    public static final List<Integer> retryCodes = Arrays.asList(
            HttpURLConnection.HTTP_UNAUTHORIZED,
            HttpURLConnection.HTTP_FORBIDDEN
    );

    /**
     * This map is the body of requests to the token service. The static block adds client_id and
     * grant_type, the constructor adds client_secret, and ErrorHandler adds audience for the
     * duration of a token refresh.
     */
    public static final HashMap<String, String> authParams = new HashMap<>();

    /**
     * Only "core" has an entry, so a lookup for any other service gives null.
     */
    public static final HashMap<String, String> audiences;

    /**
     * Access tokens keyed by service name; AudienceCallback writes them and JsonRequest reads them
     * when it builds headers.
     */
    public static final HashMap<String, String> tokens;

    public static Context context;
    public static RequestQueue requestQueue;


    public ApiClient(Context context) {
        // The constructor overwrites the static context and queue, so the most recently
        // constructed instance's queue serves every ApiClient.
        ApiClient.context = context;
        String tdSecret = context.getString(R.string.tokendealer_secret);
        authParams.put("client_secret", tdSecret);
        context.getSharedPreferences("nudgeSharedPreferences", 0);
        requestQueue = Volley.newRequestQueue(ApiClient.context);
    }

    public final void request(
            String service, String path, int method, HashMap<String, String> params, ResponseCallback callback, boolean retry) {
        // A null params map sends an empty JSON object as the body.
        JSONObject jsonParams = params != null ? new JSONObject(params) : new JSONObject();
        String baseURL = u_2.c(service);
        // The path is concatenated directly onto the string u_2.c returns for the service, so any
        // separator has to come from one of the two.
        String url = baseURL + path;
        SuccessHandler success = new SuccessHandler(service, url, callback);
        // The ErrorHandler keeps every original argument so it can reissue the same request after
        // a token refresh; retry marks a request that has already been retried once.
        ErrorHandler error = new ErrorHandler(this, service, url, callback, retry, path, method, params);
        JsonRequest request = new JsonRequest(method, url, jsonParams, success, error, service);
        requestQueue.add(request);
    }

    public final void post(
            String service, String path, HashMap<String, String> params, ResponseCallback callback) {
        // 1 is the POST method
        this.request(service, path, 1, params, callback, false);
    }

    static {
        authParams.put("client_id", "android");
        authParams.put("grant_type", "client_credentials");
        audiences = new HashMap<>();
        audiences.put("core", "CORE");
        tokens = new HashMap<>();

        context = null;
        requestQueue = null;
    }
}
