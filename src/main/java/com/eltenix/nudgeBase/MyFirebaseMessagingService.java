/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. For a data message
 * marked isNudge, it reads the fields, queues a NudgeTask on the main thread and, unless
 * suppressed, posts a high-priority notification whose tap opens NotificationTappedActivity with
 * those fields as extras. Every step reads the shared static Nudge.appContext, which onCreate
 * fills from the application when empty, and createNotificationChannel2 runs before posting so the
 * channel exists. On a new token, the current token is fetched, stored in Settings and registered
 * with the device id through TokenRegistrar.
 */
package com.eltenix.nudgeBase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.Objects;

import com.google.firebase.FirebaseApp;

import nudge.ApiClient;
import nudge.Nudge;
import nudge.TokenRegistrar;

import prefs.Settings;

import analytics.NudgeTask;

public class MyFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * Replaced on every received message; the token listener reads whichever instance is stored
     * when the token arrives.
     */
    public Settings settings = null;
    /**
     * Created once, by the first onNewToken that finds Nudge.appContext set; later calls reuse it.
     */
    public TokenRegistrar registrar;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Objects.toString(remoteMessage);
        // With no context recorded, onCreate is called directly so that it fills Nudge.appContext
        // and creates the channel before anything below reads it.
        Context appContext = Nudge.appContext;
        if(appContext != null) appContext.toString();
        else onCreate();
        // A stored isNudgeEnabled of false drops the message; a missing key counts as enabled, and
        // a failure while building Settings is swallowed so processing continues.
        try {
            settings = new Settings(Nudge.appContext);
            if(!settings.preferences.getBoolean("isNudgeEnabled", true)) return;
        } catch (Exception exception) {
            exception.getMessage();
        }

        String from = remoteMessage.getFrom();
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            // Boolean.parseBoolean is true only for the text true in any case, so a missing or
            // different isNudge value skips all handling below.
            if(Boolean.parseBoolean(remoteMessage.getData().getOrDefault("isNudge", null))) {
                String message_id = remoteMessage.getData().getOrDefault("id", null);
                String message_title = remoteMessage.getData().getOrDefault("title", null);
                String message_body = remoteMessage.getData().getOrDefault("body", null);
                String name = remoteMessage.getData().getOrDefault("name", null);
                String description = remoteMessage.getData().getOrDefault("description", null);
                String url = remoteMessage.getData().getOrDefault("url", null);
                // A missing flag parses to false, so by default the notification is shown.
                Boolean suppress_notification = Boolean.parseBoolean(remoteMessage.getData().getOrDefault("suppress_notification", null));
                String breadcrumbs = remoteMessage.getData().getOrDefault("breadcrumbs", null);
                if(breadcrumbs == null) breadcrumbs = "None";

                Context taskContext = Nudge.appContext;
                if(taskContext != null) {
                    // The task is posted rather than run, so it executes later on the main thread
                    // whether or not a notification is shown below.
                    NudgeTask nudgeTask = new NudgeTask(taskContext, suppress_notification, name, message_title, message_body, description, message_id, url, breadcrumbs);
                    (new Handler(Looper.getMainLooper())).post(nudgeTask);
                }

                if(!suppress_notification) {
                    PendingIntent contentIntent;
                    Context context = Nudge.appContext;
                    if(context != null) {
                        String packageName = context.getPackageName();

                        // Called on every message so the channel exists before notify; re-creating
                        // an existing channel id does not change its importance.
                        createNotificationChannel2();
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        Intent notificationIntent = new Intent(Nudge.appContext, NotificationTappedActivity.class);
                        notificationIntent.setAction("com.eltenix.nudgeBase.NotificationTappedActivity");
                        // SINGLE_TOP with CLEAR_TOP lets an existing NotificationTappedActivity
                        // receive the tap through onNewIntent; NEW_TASK allows the start from
                        // outside an activity.
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                        // These extra keys must match the ones read in
                        // NotificationTappedActivity.handleIntent.
                        notificationIntent.putExtra("packageName", packageName);
                        notificationIntent.putExtra("messageId", message_id);
                        notificationIntent.putExtra("messageTitle", message_title);
                        notificationIntent.putExtra("messageBody", message_body);
                        notificationIntent.putExtra("messageDescription", description);
                        notificationIntent.putExtra("messageName", name);
                        notificationIntent.putExtra("messageUrl", url);
                        notificationIntent.putExtra("breadcrumbs", breadcrumbs);

                        // The request code is the current time cut to its low 32 bits, so
                        // notifications posted at different milliseconds get distinct
                        // PendingIntents instead of one replacing another's extras.
                        int uniqueInt = (int) System.currentTimeMillis();

                        // ONE_SHOT lets the intent fire only once; newer Android versions require
                        // the mutability flag to be given explicitly.
                        contentIntent = PendingIntent.getActivity(Nudge.appContext, uniqueInt, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);

                        if(settings == null) settings = new Settings(Nudge.appContext);
                        // A stored value of 0 means no icon was set, so the platform info icon is
                        // used.
                        int iconResId = settings.preferences.getInt("notiIconResId", 0);
                        if(iconResId == 0) iconResId = android.R.drawable.ic_dialog_info;

                        // The channel id must be the same resource used in
                        // createNotificationChannel2, or the notification has no registered
                        // channel.
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(Nudge.appContext, Nudge.appContext.getString(R.string.channel_id));
                        notificationBuilder.setSmallIcon(iconResId);
                        notificationBuilder.setContentTitle(message_title);
                        notificationBuilder.setContentText(message_body);
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(message_body);
                        notificationBuilder.setStyle(bigTextStyle);
                        // Notification sound with sonification content type and notification usage,
                        // on the default stream.
                        notificationBuilder.setSound(soundUri);
                        // The pattern alternates wait and vibrate durations in milliseconds,
                        // starting with a wait.
                        notificationBuilder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
                        // Blue lights, 3 seconds on and off; this also sets FLAG_SHOW_LIGHTS.
                        notificationBuilder.setLights(Color.BLUE, 3000, 3000);
                        // Set the pending intent to be initiated when the user touches the notification.
                        notificationBuilder.setContentIntent(contentIntent);
                        // Hides the notification after its been triggered
                        notificationBuilder.setAutoCancel(true);
                        // Maximum priority.
                        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

                        NotificationManager notificationManager = (NotificationManager) Nudge.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The message id doubles as the notification id, so a later message with
                        // the same id replaces the earlier one; an id that is not a decimal
                        // integer throws NumberFormatException out of this method.
                        int notificationId = Integer.parseInt(message_id);
                        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
                    }
                }
            }
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
        }
    }

    /**
     * Called when the FCM registration token is updated. The current token is fetched and
     * registered through the {@link TokenRegistrar}.
     *
     * @param token The new token.
     */
    @Override
    public final void onNewToken(final String token) {
        // Without an app context the token is not handled at all; otherwise the registrar and its
        // Settings are built once.
        if(registrar == null) {
            if(Nudge.appContext == null) return;
            settings = new Settings(Nudge.appContext);
            registrar = new TokenRegistrar(settings, new ApiClient(Nudge.appContext));
        }
        try {
            // Instead of the argument, the current token is requested again and handled in the
            // listener after this method returns; any exception from the request is swallowed.
            FirebaseApp.getInstance().get(FirebaseMessaging.class).getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public final void onComplete(Task<String> task) {
                    // A failed fetch ends here and leaves the stored token unchanged.
                    if(!task.isSuccessful()) return;
                    String token = task.getResult();
                    settings.putString("FCMtoken", token);
                    SharedPreferences preferences = Nudge.appContext.getSharedPreferences("nudgeSharedPreferences", Context.MODE_PRIVATE);
                    // The device id comes from a separate preferences file and is null if it was
                    // never stored; it is passed on as is.
                    String deviceId = preferences.getString("nudgeDeviceId", null);
                    registrar.registerToken(deviceId, token, new TokenRegisterCallback());
                }
            });
        } catch (Exception ne) {
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Fills the shared context only when empty, so a value set elsewhere is kept.
        if(Nudge.appContext == null) Nudge.appContext = getApplication().getApplicationContext();
        if(settings == null) settings = new Settings(Nudge.appContext);
        createNotificationChannel2();
    }

    /**
     * Static so any caller can ensure the channel exists; it does nothing while Nudge.appContext
     * is null.
     */
    public static void createNotificationChannel2() {
        Context context = Nudge.appContext;
        if(context != null) {
            String name = Nudge.appContext.getString(R.string.channel_name);
            String description = Nudge.appContext.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(Nudge.appContext.getString(R.string.channel_id), name, importance);
            channel.setDescription(description);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableVibration(true);
            channel.enableLights(true);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = (NotificationManager) Nudge.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
