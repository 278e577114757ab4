/*
 * Runs the location-based nudge SDK for the app. Sign-in and startNudge both lead to
 * scheduleNudge, which checks the state code held in state, maps the granted location and
 * notification permissions to a new code, and calls initNudgeSdk; unforced calls also post a
 * delayed TaskRunnable on the main-thread handler. initNudgeSdk creates or reuses the shared
 * NudgeSdk, copies its settings into nudge.Nudge.settings, enables LocationService, schedules
 * work, registers a separate "nudge" Firebase app and the device, and then decides from stored
 * flags and permissions whether to show an alert. The enabled choice lives in MfmStorage and falls
 * back to the remote config. Incoming messages are rebuilt as a RemoteMessage and passed to the
 * shared messaging service.
 */
package app.nudge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;


import app.config.AppConfig;
import app.config.IwsConfigHolder;
import app.di.MfmStorage;
import app.di.ResourceProvider;
import app.runtime.TaskRunnable;
import app.text.PermissionUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.eltenix.nudgeGeo.LocationService;
import com.cylavel.mfm.MainActivity;
import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import messaging.NudgeCallback;

import nudgesdk.AlertRunnable;
import nudgesdk.DeviceSdk;
import nudgesdk.NudgeRegistration;
import nudgesdk.NudgeSdk;

import options.NudgeOptions;

import androidx.core.content.ContextCompat;

import scheduling.WorkScheduler;

import status.StatusFormatter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NudgeControllerImpl implements NudgeController {
    /**
     * Wait of 5000 ms before the TaskRunnable posted by the unforced path of scheduleNudge runs.
     */
    public final long delayMs;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread. scheduleNudge clears every
     * pending task on it before it picks a new state.
     */
    public final Handler handler;
    public final IwsConfigHolder iwsSettings;
    public final MfmStorage mfmStorage;
    public final ResourceProvider appResources;
    /**
     * State code from 1 to 8, with names given by NudgeUtil.stateName. While it is 1 or 2,
     * scheduleNudge ignores unforced calls.
     */
    public int state;

    /**
     * state starts at 1, so onSignedIn and other unforced calls do nothing until a forced
     * startNudge moves it to a code from 3 to 8.
     */
    public NudgeControllerImpl(final ResourceProvider appResources, final MfmStorage mfmStorage, final IwsConfigHolder iwsSettings) {
        this.appResources = appResources;
        this.mfmStorage = mfmStorage;
        this.iwsSettings = iwsSettings;
        this.delayMs = 5000L;
        this.state = 1;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSignedIn(final MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Passes the last signed-in user's stored target id with force false. While state is 1 or
        // 2, which includes right after construction, this call returns without any effect.
        this.scheduleNudge(activity, this.mfmStorage.readString("deep_target_id_of_last_signed_user"), false, false);
    }

    @Override
    public void onRemoteMessage(final androidx.work.Data data, final Context context) {
        final var bundle = new Bundle();
        // Each key of the data becomes a string extra, read through getString(key).
        final Iterator iterator = data.getKeyValueMap().keySet().iterator();
        while (iterator.hasNext()) {
            final String key = (String) iterator.next();
            bundle.putString(key, data.getString(key));
        }
        final var remoteMessage = new RemoteMessage(bundle);
        final var instance = nudge.Nudge.messagingService;
        // Dereferences the shared service, so a null service fails here before appContext is
        // replaced.
        instance.getClass();
        // Assigned before onMessageReceived is called, so the shared context is this call's context when the
        // message is handed over.
        nudge.Nudge.appContext = context;
        instance.onMessageReceived(remoteMessage);
    }

    @Override
    public boolean isNudgeEnabled(final boolean persist) {
        // readBoolean yields a Boolean, and null means no choice has been saved. Only in that case
        // is the default taken from the remote config.
        var isEnabled = mfmStorage.readBoolean();
        if (isEnabled == null) {
            final var config = iwsSettings.config;
            AppConfig.EltenixNotifications notifications;
            boolean shouldEnable = false;
            // A missing config or eltenixNotifications section gives false. enabled must be exactly
            // true, so null also counts as false.
            if (config != null && (notifications = config.eltenixNotifications) != null) {
                shouldEnable = Intrinsics.areEqual(notifications.enabled, true);
            }
            isEnabled = shouldEnable;
            // Storing the derived default fixes it. For example, with no saved value and enabled
            // true in config, persist true writes true, and later calls return true even if the
            // config changes.
            if (persist) {
                setNudgeEnabled(isEnabled);
            }
        }
        return isEnabled;
    }

    @Override
    public void setNudgeEnabled(final boolean enabled) {
        this.mfmStorage.writeBoolean(enabled);
    }

    @Override
    public void startNudge(final Activity activity, final boolean useLastTarget, final boolean force) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        var includedAndEnabled = NudgeFeatures.isNudgeFeatureEnabled(this.appResources, this.iwsSettings);
        // Both gates must pass: first the build flag plus the config check from NudgeFeatures,
        // then the saved or config-derived choice. persist is false, so this check never writes to
        // storage.
        if (includedAndEnabled && this.isNudgeEnabled(false)) {
            // scheduleNudge always receives force true here. This method's force becomes its
            // clearService argument, which forces a re-initialisation even when the permission
            // state is unchanged. With useLastTarget false the target id is null.
            this.scheduleNudge(activity, useLastTarget ? this.mfmStorage.readString("deep_target_id_of_last_signed_user") : null, true, force);
        }
    }

    @Override
    public boolean isNudgeMessage(final Map<String, String> data) {
        // Boolean.parseBoolean is true only for "true" in any letter case. A missing key gives
        // null, which parses as false.
        return Boolean.parseBoolean(data.get("isNudge"));
    }

    /**
     * With force true it recomputes the state from permissions and re-initialises the SDK. With
     * force false it sets state 2, initialises without the start flow and posts a delayed task,
     * but only when state was 3 to 8 on entry.
     */
    public void scheduleNudge(final Activity activity, final String targetId, final boolean force, final boolean clearService) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        final var prev = this.state;
        if (prev == 1 || prev == 2) {
            if (!force) return;
        }

        // An empty id returns before the handler is cleared, so state and any pending delayed task
        // stay as they were.
        final var appId = this.appResources.getString();
        if (appId.length() == 0) {
            return;
        }

        var nextState = 5;
        // Cancels everything pending on the handler, including a TaskRunnable posted by an earlier
        // unforced call.
        this.handler.removeCallbacksAndMessages(null);

        if (force) {
            // Let L be coarse or fine location, B background location, and N notification
            // permission together with isSupported. L, B and N give 8; L and B without N give 7; L
            // and N without B give 6; no L gives 4 with N or 3 without it; L alone gives 5.
            // Example: fine location only, with notifications denied, fails every test and lands
            // in the else branch with 5.
            if (PermissionUtils.hasAnyPermission(activity, CollectionsKt.listOf(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) &&
                    PermissionUtils.hasBackgroundLocationPermission(activity) && PermissionUtils.hasNotificationPermission(activity) && PermissionUtils.isSupported(activity)) {
                nextState = 8;
            } else if (PermissionUtils.hasAnyPermission(activity, CollectionsKt.listOf(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) &&
                    PermissionUtils.hasBackgroundLocationPermission(activity) && (!PermissionUtils.hasNotificationPermission(activity) || !PermissionUtils.isSupported(activity))) {
                nextState = 7;
            } else if (PermissionUtils.hasAnyPermission(activity, CollectionsKt.listOf(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) &&
                    PermissionUtils.hasNotificationPermission(activity) && PermissionUtils.isSupported(activity)) {
                nextState = 6;
            } else if (!PermissionUtils.hasAnyPermission(activity, CollectionsKt.listOf(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) ||
                    (PermissionUtils.hasNotificationPermission(activity) && PermissionUtils.isSupported(activity))) {
                nextState = (PermissionUtils.hasNotificationPermission(activity) && PermissionUtils.isSupported(activity)) ? 4 : 3;
            } else {
                nextState = 5;
            }

            // Re-initialises only when asked to or when the state moved. For example, a second
            // forced call with the same permissions and clearService false changes nothing beyond
            // clearing the handler.
            if (clearService || nextState != this.state) {
                NudgeUtil.stateName(this.state);
                NudgeUtil.stateName(nextState);
                this.state = nextState;
                initNudgeSdk(activity, targetId, true);
            }
        } else {
            NudgeUtil.stateName(this.state);
            // The unforced path always sets state 2. A later unforced call then stops at the check
            // at the top until a forced call moves the state to 3 to 8.
            this.state = 2;
            initNudgeSdk(activity, targetId, false);
            final var delayMillis = this.delayMs;
            // Posts a TaskRunnable holding this controller, the activity and the value 5, which
            // runs after delayMs on the main thread.
            this.handler.postDelayed(new TaskRunnable(this, activity, 5), delayMillis);
        }
    }

    /**
     * Static, and independent of the controller's state. startFlow takes effect only if this call
     * creates the shared NudgeSdk.
     */
    public static void initNudgeSdk(final Activity activity, final String targetId, final boolean startFlow) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        final var application = activity.getApplication();
        final var apiKey = activity.getString(R.string.eltenixPushNotificationsApiKey);

        var notificationTitle = activity.getString(R.string.eltenixPushNotificationsNotificationTitle);
        // A null or whitespace-only title falls back to the fixed text. The message below follows
        // the same rule.
        if (notificationTitle == null || notificationTitle.trim().length() <= 0) {
            notificationTitle = "App is running";
        }

        var notificationMessage = activity.getString(R.string.eltenixPushNotificationsNotificationMessage);
        if (notificationMessage == null || notificationMessage.trim().length() <= 0) {
            notificationMessage = "Our service provides real-time messaging";
        }

        // getIdentifier returns 0 when this package has no drawable named push_notification_icon,
        // and then the bundled icon_pn_small is used.
        var resId = activity.getResources().getIdentifier("push_notification_icon", "drawable", activity.getPackageName());
        if (resId == 0) {
            resId = R.drawable.icon_pn_small;
        }

        final var nudgeCallback = new NudgeCallback();
        final var nudgeOptions = new NudgeOptions();

        final String thirdTarget;
        // A blank target id becomes null, so it neither reaches the constructor nor overwrites the
        // SDK's stored targetId further down.
        if (targetId == null || targetId.trim().length() <= 0) {
            thirdTarget = null;
        } else {
            thirdTarget = targetId;
        }

        final Context initialContext = NudgeSdk.appContext;
        // The SDK is created once and shared afterwards
        final NudgeSdk nudgeSdk;
        synchronized (NudgeSdk.class) {
            if (NudgeSdk.instance == null) {
                // The display and flow arguments reach only this constructor, so on later calls
                // the existing instance keeps its first values. Only the target id is applied
                // again, below.
                NudgeSdk.instance = new NudgeSdk(application, activity, apiKey, notificationTitle, notificationMessage, resId,
                        nudgeCallback, thirdTarget, startFlow, 1, false, false, nudgeOptions);
            }
            nudgeSdk = NudgeSdk.instance;
        }

        // These values are read back from the instance, so the settings match what the shared SDK
        // was created with. The setInt calls take the value before the key.
        nudge.Nudge.settings.setString("persistentNotiText", nudgeSdk.persistentText);
        nudge.Nudge.settings.setString("persistentNotiTitle", nudgeSdk.persistentTitle);
        nudge.Nudge.settings.setInt(nudgeSdk.iconResId, "notiIconResId");
        nudge.Nudge.settings.setInt(nudgeSdk.persistentBehavior, "persistentNotiBehavior");

        final var forceDisclosureDialog = nudgeSdk.disclosureDialog;
        nudge.Nudge.settings.setBoolean("isDisclosureDialogEnabled", forceDisclosureDialog);

        final var backgroundAlert = nudgeSdk.backgroundDisclosureDialog;
        nudge.Nudge.settings.setBoolean("isBackgroundDisclosureDialogEnabled", backgroundAlert);

        // Sets the LocationService component to state 1 (COMPONENT_ENABLED_STATE_ENABLED) with
        // flag 1 (DONT_KILL_APP), so the change does not stop the app process.
        NudgeSdk.appContext.getPackageManager().setComponentEnabledSetting(
                new ComponentName(NudgeSdk.appContext, LocationService.class),
                1, 1);

        WorkScheduler.schedule(NudgeSdk.appContext);
        final var context = NudgeSdk.appContext;
        if (context != null) {
            // The list is a snapshot, so it can be walked without holding the lock.
            final ArrayList firebaseApps = new ArrayList<>(FirebaseApp.getApps(context));

            // Register the "nudge" app only when none exists yet
            boolean nudgeAppExists = false;
            for (final var obj : firebaseApps) {
                final var registeredApp = (FirebaseApp) obj;
                if (registeredApp.getName().equals("nudge")) {
                    nudgeAppExists = true;
                    break;
                }
            }
            if (!nudgeAppExists) {
                final var appId = context.getString(R.string.base64_encoded_firebase_api_key);
                final var projectId = context.getString(R.string.application_id);
                // Base64.decode with flag 0 (DEFAULT) turns the string resource into the API key
                // bytes, which are read back as text in the platform charset.
                final var firebaseAppId = new String(Base64.decode(appId.getBytes(), 0));

                // Both values must be non-empty.
                Preconditions.checkNotEmpty(projectId, "ApplicationId must be set.");
                Preconditions.checkNotEmpty(firebaseAppId, "ApiKey must be set.");
                // Registered under the name "nudge", so it sits beside the app's default
                // FirebaseApp. The loop above keeps a repeat call from registering that name
                // twice.
                final var defaultsFilled = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                        .setApplicationId(projectId)
                        .setApiKey(firebaseAppId)
                        .setGcmSenderId("000000000000")
                        .setProjectId("example-project")
                        .build(), "nudge");
                final ArrayList registeredApps = new ArrayList<>(FirebaseApp.getApps(context));
                registeredApps.toString();
                // Requests the messaging token for this named app, and StatusFormatter receives
                // the completed task.
                defaultsFilled.get(FirebaseMessaging.class).getToken().addOnCompleteListener(new StatusFormatter());
            }
        }

        final var userId = nudge.Nudge.settings.getString("nudgeUserId");
        final var registration = new NudgeRegistration(nudgeSdk, userId, NudgeSdk.context, NudgeSdk.appContext, NudgeSdk.client);
        final var client = NudgeSdk.client;
        final var deviceId = nudge.Nudge.settings.getString("nudgeDeviceId");
        // Only a non-blank id passed to this call overrides the target kept on the shared SDK.
        // Otherwise the previous target is reused for registration.
        if (thirdTarget != null) {
            nudgeSdk.targetId = thirdTarget;
        }
        // Registers with the user and device ids currently saved in nudge.Nudge.settings and
        // passes the NudgeRegistration built above.
        client.register(nudgeSdk.apiKey, nudgeSdk.targetId, userId, deviceId, registration);

        final var startTime = nudgeSdk.currentSeconds;
        final var disclosureShown = forceDisclosureDialog;
        // When FIRST_LAUNCH_SECONDS was never stored, the current start time is used, which makes
        // the elapsed time below 0.
        final var currentSeconds = Long.valueOf(nudge.Nudge.settings.preferences.getLong("FIRST_LAUNCH_SECONDS", startTime));
        final var firstAlertShown = nudge.Nudge.settings.getBoolean("ALERT_SHOWN_FIRST");
        final var secondAlertShown = nudge.Nudge.settings.getBoolean("ALERT_SHOWN_SECOND");
        nudge.Nudge.settings.getBoolean("BACKGROUND_ALERT_SHOWN");
        final var isBypass = nudge.Nudge.settings.getBoolean("is bypass");
        final var isFirstLaunch = nudge.Nudge.settings.getBoolean("App Launch First time");

        // The first run with disclosureDialog false and "App Launch First time" unset takes the
        // else branch. That branch sets the flag, so every later call enters this branch.
        if (disclosureShown || isFirstLaunch) {
            final var sdkVersion = android.os.Build.VERSION.SDK_INT;
            final var gracePeriod = nudgeSdk.gracePeriod;
            final var prompts = nudgeSdk.prompt;
            if (sdkVersion > 29) {
                if (DeviceSdk.level >= 30) {
                    // checkSelfPermission returns 0 when granted and -1 when denied.
                    if (ContextCompat.checkSelfPermission(NudgeSdk.context,
                        "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                        prompts.getClass();
                    } else if (ContextCompat.checkSelfPermission(NudgeSdk.context,
                            "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        prompts.getClass();
                    } else if (ContextCompat.checkSelfPermission(NudgeSdk.context,
                            "android.permission.ACCESS_FINE_LOCATION") == -1 && firstAlertShown) {
                        if (disclosureShown || !isBypass) {
                            // Reached only when bypass is unset or the disclosure is on. "is
                            // bypass" is set only when it was unset and the background alert is
                            // enabled; after that, isBypass is true and this level does nothing
                            // more.
                            if (isBypass || !backgroundAlert) {
                                prompts.getClass();
                            } else {
                                prompts.getClass();
                                nudge.Nudge.settings.setBoolean("is bypass", true);
                            }
                        } else {
                            prompts.getClass();
                        }
                    }
                } else {
                    var hasLocationPerm =
                            ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_FINE_LOCATION");
                    var hasBackgroundPerm = ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    if (hasLocationPerm + hasBackgroundPerm == 0) { // Both permissions granted
                        prompts.getClass();
                    } else if (ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        prompts.getClass();
                    } else if (ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_FINE_LOCATION") + ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                        if (firstAlertShown) {
                            if (!disclosureShown) {
                                prompts.getClass();
                            } else if (secondAlertShown) {
                                prompts.getClass();
                            } else {
                                // Elapsed time since first launch. Example: start 1000, first
                                // launch 400 and gracePeriod 500 give 600, so showAlert runs while
                                // the second alert is unshown. At exactly 500 the first test (<=)
                                // matches and no alert is shown.
                                final long elapsed = startTime - currentSeconds;
                                if (elapsed <= gracePeriod && !secondAlertShown) {
                                    prompts.getClass();
                                } else if (elapsed >= gracePeriod && !secondAlertShown) {
                                    nudgeSdk.showAlert();
                                }
                            }
                        }
                    }
                }
            } else if (sdkVersion == 29) {
                var hasLocationPerm = ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_FINE_LOCATION");
                var hasBackgroundPerm = ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_BACKGROUND_LOCATION");
                // As above, a sum of 0 means both fine and background location are granted.
                if (hasLocationPerm + hasBackgroundPerm == 0) {
                    prompts.getClass();
                } else if (ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    prompts.getClass();
                } else if (ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_FINE_LOCATION") + ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                    if (firstAlertShown) {
                        if (!disclosureShown) {
                            prompts.getClass();
                        } else if (DeviceSdk.level >= 30) {
                            prompts.getClass();
                        } else if (secondAlertShown) {
                            prompts.getClass();
                        } else {
                            // Same grace-period rule as above: the alert appears only when elapsed
                            // is strictly greater than gracePeriod and the second alert has not
                            // been shown.
                            final long elapsed = startTime - currentSeconds;
                            if (elapsed <= gracePeriod && !secondAlertShown) {
                                prompts.getClass();
                            } else if (elapsed >= gracePeriod && !secondAlertShown) {
                                nudgeSdk.showAlert();
                            }
                        }
                    }
                }
            } else if (sdkVersion <= 28) {
                // Below API 29 only fine location is checked, because background location is not a
                // separate permission there.
                if (ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    prompts.getClass();
                } else if (ContextCompat.checkSelfPermission(NudgeSdk.context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    if (firstAlertShown) {
                        if (!disclosureShown) {
                            prompts.getClass();
                        } else if (DeviceSdk.level >= 30) {
                            prompts.getClass();
                        } else if (secondAlertShown) {
                            prompts.getClass();
                        } else {
                            final long elapsed = startTime - currentSeconds;
                            if (elapsed <= gracePeriod && !secondAlertShown) {
                                prompts.getClass();
                            } else if (elapsed >= gracePeriod && !secondAlertShown) {
                                nudgeSdk.showAlert();
                            }
                        }
                    }
                }
            } else {
                prompts.getClass();
            }
        } else {

            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one. The AlertRunnable gets the BACKGROUND_ALERT_SHOWN value read now and
            // runs after 1000 ms.
            new Handler().postDelayed(new AlertRunnable(nudgeSdk, nudge.Nudge.settings.getBoolean("BACKGROUND_ALERT_SHOWN")), 1000L);
            // These writes send the next call into the first branch, with bypass and the first
            // alert already marked.
            nudge.Nudge.settings.setBoolean("App Launch First time", true);
            nudge.Nudge.settings.setBoolean("is bypass", true);
            nudge.Nudge.settings.setBoolean("ALERT_SHOWN_FIRST", true);
        }
    }
}
