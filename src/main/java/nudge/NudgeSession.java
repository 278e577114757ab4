/*
 * Holds what a registration session needs (the Nudge instance, app key, activity, context and
 * token service) and acts as a callback that disables Nudge on failure. Its constructor reads
 * Nudge.settings, so a Nudge must have been constructed first.
 */
package nudge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import client.RegistrationService;

import org.json.JSONObject;

public class NudgeSession implements ResponseCallback {

    public Nudge main = null;
    public final Activity activity;
    public final Context context;
    public String appKey = "";
    public final ApplicationInfo appInfo;
    public final TokenService tokenStore;
    public final boolean notificationAsked;

    public NudgeSession(Nudge main, String appKey, Activity activity, Context context, RegistrationService tokenStoreInstance) {
        this.notificationAsked = Nudge.settings.getBoolean("notification_permission_asked");
        this.main = main;

        this.appInfo = context.getApplicationInfo();
        this.appKey = appKey;
        this.activity = activity;
        this.context = context;

        this.tokenStore = tokenStoreInstance;
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onError(int code, String message) {
        // Clears the cached tokens for every service, not only the one that failed, so later
        // requests go out without Authorization headers until new tokens are fetched.
        ApiClient.tokens.clear();
        Nudge nudge = this.main;
        nudge.enabled = false;
    }
}
