/*
 * Registers a device's push token with the "core" service and records an analytics event for the
 * registration. The constructor stores the SettingsStore and ApiClient in static fields, so every
 * instance and the nested TokenCallback share whichever ones were passed last. registerToken posts
 * the device id, platform and token through ApiClient, wrapping the caller's callback in
 * ForwardingCallback. The class also offers a permission check that reports Android permission
 * state as strings.
 */
package nudge;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.os.Build;

import analytics.EventTracker;

import client.ResultCallback;

import com.segment.analytics.Properties;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SettingsStore;

public class TokenRegistrar implements TokenService {

    public static class TokenCallback implements ResponseCallback {
        public final ResponseCallback delegate;

        public TokenCallback(ResultCallback callback) {
            this.delegate = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Success saves the returned ids but does not notify the wrapped callback; only errors
            // reach it.
            saveUserIds(response);
        }

        @Override
        public final void onError(int code, String message) {
            this.delegate.onError(code, message);
        }

        public static void saveUserIds(JSONObject response) {
            // All three fields are read before anything is written, so one missing key stores none
            // of them; the static settings must already be set by the constructor.
            try {
                String userId = response.get("user_id").toString();
                String deviceId = response.get("device_id").toString();
                String organizationId = response.get("organization_id").toString();
                settings.putString("nudgeUserId", userId);
                settings.putString("nudgeDeviceId", deviceId);
                settings.putString("nudgeOrganizationId", organizationId);
            } catch (JSONException e) {
                e.getMessage();
            }
        }
    }

    public static ApiClient apiClient;
    public static SettingsStore settings;

    /**
     * Returns "PERMISSION_GRANTED" or "PERMISSION_DENIED" for the permission as held by
     * Nudge.currentActivity.
     */
    public static String checkPermission(String androidPermission) {
        int permit = ContextCompat.checkSelfPermission(Nudge.currentActivity, androidPermission);
        // A negative result means denied. On API 28 a denied ACCESS_BACKGROUND_LOCATION is instead
        // reported as granted when ACCESS_FINE_LOCATION is granted, and every other denial stays
        // denied.
        return (permit < 0) ?
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && androidPermission == ACCESS_BACKGROUND_LOCATION) ? (checkPermission(ACCESS_FINE_LOCATION) == "PERMISSION_GRANTED" ? "PERMISSION_GRANTED" : "PERMISSION_DENIED") : "PERMISSION_DENIED" : "PERMISSION_GRANTED";
    }

    public TokenRegistrar(SettingsStore settingsStore, ApiClient client) {
        settings = settingsStore;
        apiClient = client;
    }

    public final void registerToken(String deviceId, String token, ResponseCallback callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("device_id", deviceId);
        body.put("bundle_id", "");
        body.put("platform", "android");
        body.put("token", token);
        // The request goes to the "core" service, so a 401 or 403 on it triggers a refresh with
        // the "CORE" audience.
        apiClient.post("core", "register-token", body, new ForwardingCallback(callback));
        // Tracking runs right after the request is queued, without waiting for its result, and any
        // exception it throws is swallowed so registration is unaffected.
        try {
            Properties yo = new Properties();
            analytics.Analytics.track(Nudge.appContext, "Register Token", yo);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
}
