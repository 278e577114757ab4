// Stand-in for the vendor's nudge SDK, which no registry serves.
package client;

import java.util.UUID;

import nudge.ResponseCallback;
import nudge.TokenService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the device with the SDK. Registration stays on the device: ids not known yet are
 * created here, and the answer goes straight to the callback.
 */
public final class RegistrationService implements TokenService {

    public void register(String apiKey, String targetId, String userId, String deviceId, ResponseCallback callback) {
        try {
            JSONObject response = new JSONObject();
            response.put("user_id", userId != null ? userId : UUID.randomUUID().toString());
            response.put("device_id", deviceId != null ? deviceId : UUID.randomUUID().toString());
            // A null target leaves the key out.
            response.put("target_id", targetId);
            callback.onSuccess(response);
        } catch (JSONException e) {
            callback.onError(0, e.getMessage());
        }
    }
}
