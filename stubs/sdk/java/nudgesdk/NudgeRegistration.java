// Stand-in for the vendor's nudge SDK, which no registry serves.
package nudgesdk;

import android.content.Context;

import client.RegistrationService;

import nudge.Nudge;
import nudge.ResponseCallback;

import org.json.JSONObject;

/**
 * Receives the device registration and stores the user and device ids it returns.
 */
public final class NudgeRegistration implements ResponseCallback {
    public final NudgeSdk sdk;
    public final String userId;
    public final Context context;
    public final Context appContext;
    public final RegistrationService client;

    public NudgeRegistration(NudgeSdk sdk, String userId, Context context, Context appContext, RegistrationService client) {
        this.sdk = sdk;
        this.userId = userId;
        this.context = context;
        this.appContext = appContext;
        this.client = client;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Nudge.settings.putString("nudgeUserId", response.optString("user_id", userId));
        Nudge.settings.putString("nudgeDeviceId", response.optString("device_id"));
    }

    @Override
    public void onError(int code, String message) {
        // Ids stored before stay as they are.
    }
}
