// Stand-in for the vendor's nudge SDK, which no registry serves.
package nudgesdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import client.RegistrationService;

import com.eltenix.nudgeGeo.LocationService;

import messaging.NudgeCallback;

import nudge.Nudge;

import options.NudgeOptions;

/**
 * The SDK's entry point, created once per process by the app. Its settings live in Nudge.settings,
 * which the nudge.Nudge built here sets up.
 */
public final class NudgeSdk {
    public static NudgeSdk instance;
    public static Context appContext;
    /** The activity that created the SDK; location prompts are asked through it. */
    public static Activity context;
    public static RegistrationService client;

    public final Nudge nudge;
    public final String apiKey;
    public final String persistentTitle;
    public final String persistentText;
    public final int iconResId;
    public final int persistentBehavior;
    public final boolean disclosureDialog;
    public final boolean backgroundDisclosureDialog;
    /** Told about prompt outcomes. */
    public final NudgeCallback prompt;
    public String targetId;
    /** Creation time in seconds. */
    public final long currentSeconds;
    /** Seconds after the first launch before the second alert; the app sets none. */
    public final long gracePeriod = 0L;

    public NudgeSdk(Application application, Activity activity, String apiKey, String persistentTitle, String persistentText,
                    int iconResId, NudgeCallback callback, String targetId, boolean startFlow, int persistentBehavior,
                    boolean disclosureDialog, boolean backgroundDisclosureDialog, NudgeOptions options) {
        appContext = application.getApplicationContext();
        context = activity;
        client = new RegistrationService();
        this.apiKey = apiKey;
        this.persistentTitle = persistentTitle;
        this.persistentText = persistentText;
        this.iconResId = iconResId;
        this.persistentBehavior = persistentBehavior;
        this.disclosureDialog = disclosureDialog;
        this.backgroundDisclosureDialog = backgroundDisclosureDialog;
        this.prompt = callback;
        this.targetId = targetId;
        // -1: no icon colour. Sets Nudge.settings, Nudge.appContext and Nudge.currentActivity.
        this.nudge = new Nudge(appContext, activity, apiKey, -1, callback, null, true);
        this.currentSeconds = System.currentTimeMillis() / 1000L;
        if (!Nudge.settings.preferences.contains("FIRST_LAUNCH_SECONDS")) {
            Nudge.settings.preferences.edit().putLong("FIRST_LAUNCH_SECONDS", currentSeconds).apply();
        }
        if (startFlow) {
            appContext.startService(new Intent(appContext, LocationService.class));
        }
    }

    /** The second alert: asks for location including background, and records it as shown. */
    public void showAlert() {
        requestLocation(true);
        Nudge.settings.setBoolean("ALERT_SHOWN_SECOND", true);
        Nudge.settings.setBoolean("BACKGROUND_ALERT_SHOWN", true);
    }

    /** Background location is asked for only where the platform has it (API 29 and above). */
    void requestLocation(boolean background) {
        String[] permissions = background && DeviceSdk.level >= 29
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        ActivityCompat.requestPermissions(context, permissions, 1);
    }
}
