/*
 * Sets up the SDK by recording the app context and activity in static fields, writing its flags
 * into a SettingsStore that becomes the shared Nudge.settings, and deciding whether the SDK is
 * enabled. Only when the API key has at least 16 characters and isNudgeEnabled is true does it
 * create the ApiClient and a TokenRegistrar, whose constructors fill static fields that later
 * requests use. Other classes read the static settings, context and activity, so this constructor
 * must run before them.
 */
package nudge;

import android.app.Activity;
import android.content.Context;

import com.eltenix.nudgeBase.MyFirebaseMessagingService;

import storage.SettingsStore;

public class Nudge {

    public interface Listener {

    }

    public int notificationIcon;
    public static Context appContext;
    public static final MyFirebaseMessagingService messagingService;
    public int iconColor;

    public static Activity currentActivity;
    public String apiKey;
    public String userId;
    public Boolean enabled;

    public Nudge(Context context,
                 Activity activity,
                 String apiKey,
                 int iconColor,
                 Listener notificationListener,
                 String userId,
                 boolean isNudgeEnabled) {
        appContext = context;
        this.iconColor = iconColor;
        currentActivity = activity;

        SettingsStore store = new SettingsStore(context);
        settings = store;
        store.putBoolean("isNudgeEnabled", isNudgeEnabled);
        settings.putString("environment", "PROD");
        settings.putString("Nudge-Api-Version", NUDGE_API_VERSION_HEADER);

        // A short key leaves enabled false before the icon colour is checked, and apiKey and
        // userId stay null.
        if (apiKey.length() < 16) {
            this.enabled = false;
            return;
        }
        if (iconColor == -1) {
            // The value -1 is replaced with a colour resource id, not a colour value.
            this.iconColor = android.R.color.background_dark;
        }
        if (isNudgeEnabled) {
            this.enabled = true;
        } else {
            this.enabled = false;
            return;
        }
        ApiClient client = new ApiClient(appContext);

        // The instance is discarded; its constructor only assigns TokenRegistrar's static settings
        // and client.
        new TokenRegistrar(settings, client);

        this.apiKey = apiKey;
        this.userId = userId;
    }

    /**
     * Every constructor call assigns this before any early return, so it is set even when the SDK
     * ends up disabled.
     */
    public static SettingsStore settings;

    private static final String NUDGE_API_VERSION_HEADER = "1.3.0";

    static {
        messagingService = new MyFirebaseMessagingService();
    }
}
