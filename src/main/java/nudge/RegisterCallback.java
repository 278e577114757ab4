/*
 * Callback for token registration that marks the session's Nudge instance enabled on success. It
 * ignores errors, which leaves the enabled flag as it was.
 */
package nudge;

import org.json.JSONObject;

public final class RegisterCallback implements ResponseCallback {

    public final NudgeSession nudge;

    public RegisterCallback(NudgeSession nudge) {
        this.nudge = nudge;
    }

    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        response.toString();
        Nudge nudge = this.nudge.main;
        nudge.enabled = true;
    }
}
