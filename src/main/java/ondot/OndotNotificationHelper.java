/*
 * Static helpers for the card hub feature: posting a notification that opens the card hub deep
 * link, deciding whether the feature is on, and building the string map of settings the card hub
 * needs. buildConfigMap calls isFeatureEnabled first. It fills the map only when the feature is on
 * and its config is present.
 */
package ondot;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cylavel.mfm.HiltMfmApp;

import app.config.AppConfig;
import app.config.IwsConfigHolder;

import com.cylavel.mfm.deep_link.DeepLinkActivity;
import com.cylavel.mfm.push_notifications.NotificationDisplay;
import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OndotNotificationHelper {
  public static void showNotification(final Context context, final Bundle intentPayload) {
    Intrinsics.checkNotNullParameter(context, "context");
    Context appContext = context.getApplicationContext();
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(appContext);
    String channelName = appContext.getString(R.string.ondotNotificationsChannelName);
    Intrinsics.checkNotNullExpressionValue(
        channelName, "appContext.getString(R.s…NotificationsChannelName)");
    // The channel is ensured before the builder is made, because the builder needs the channel id
    // it returns.
    String channelId =
        NotificationDisplay.NotificationPoster.ensureChannel(
            appContext, channelName, NotificationManager.IMPORTANCE_MAX, true);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);
    Context appCtx = appContext.getApplicationContext();
    Intent toLaunch = new Intent(appCtx, DeepLinkActivity.class);
    toLaunch.setPackage(appContext.getApplicationContext().getPackageName());
    // The deep link URI selects the card hub screen, and the bundle from the push goes along as
    // the payload.
    toLaunch.setData(Uri.parse("mfm://native/ondot-cardhub"));
    toLaunch.putExtra("DEEP_LINK_PAYLOAD", intentPayload);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and puts in the newest
    // payload. FLAG_IMMUTABLE stops other apps from changing it.
    builder.setContentIntent(
        PendingIntent.getActivity(
            appContext, 0, toLaunch,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    int icon =
        appContext
            .getResources()
            .getIdentifier(
                "push_notification_icon", "drawable", appContext.getPackageName());
    // getIdentifier returns 0 when the app has no drawable of that name, so the bundled small icon
    // is used instead.
    int iconId = (icon == 0) ? R.drawable.icon_pn_small : icon;
    builder.setSmallIcon(iconId);
    builder.setAutoCancel(true);
    builder.setContentTitle(appContext.getString(R.string.ondotNotificationTitle));
    builder.setContentText(appContext.getString(R.string.ondotNotificationContent));
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setDefaults(Notification.DEFAULT_ALL);
    Notification notification = builder.build();
    Intrinsics.checkNotNullExpressionValue(
        notification,
        "notificationBuilder\n    \u2026ULT_ALL)\n        .build()");
    // A fixed id means each new card hub notification replaces any earlier one still shown.
    notificationManager.notify(222, notification);
  }

  public static HashMap buildConfigMap(final HiltMfmApp mfmApp,
      final IwsConfigHolder iwsSettings) {
    Intrinsics.checkNotNullParameter(mfmApp, "mfmApp");
    Intrinsics.checkNotNullParameter(iwsSettings, "iwsSettings");

    HashMap configMap = new HashMap();
    Resources resources = mfmApp.getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "mfmApp.resources");
    boolean isFeatureEnabled = isFeatureEnabled(resources, iwsSettings);
    // If the feature is off, the config is missing or the card hub section is missing, the result
    // is an empty map, never null.
    if (!isFeatureEnabled) {
      return configMap;
    }
    AppConfig appConfig = iwsSettings.config;
    if (appConfig == null) {
      return configMap;
    }
    AppConfig.OnDotCardhub ondotConfig = appConfig.ondotCardhub;
    if (ondotConfig == null) {
      return configMap;
    }
    String endpointUrl = ondotConfig.endpointUrl;
    // Each required string throws if it is null, so a half-filled map is never returned.
    Intrinsics.checkNotNullExpressionValue(endpointUrl, "endpoint_url");
    configMap.put("ENDPOINT_URL", endpointUrl);
    String appToken = ondotConfig.appToken;
    Intrinsics.checkNotNullExpressionValue(appToken, "app_token");

    configMap.put("APP_TOKEN", appToken);
    String fiToken = ondotConfig.fiToken;
    Intrinsics.checkNotNullExpressionValue(fiToken, "fi_token");
    configMap.put("FI_TOKEN", fiToken);
    String deploymentToken = ondotConfig.deploymentToken;
    Intrinsics.checkNotNullExpressionValue(deploymentToken, "deployment_token");
    configMap.put("DEPLOYMENT_TOKEN", deploymentToken);
    String googleApiKey = ondotConfig.googleApiKey;
    Intrinsics.checkNotNullExpressionValue(googleApiKey, "google_api_key");
    configMap.put("GOOGLE_API_KEY", googleApiKey);
    // The push token is not checked, and HashMap stores a null value as is.
    configMap.put("PUSH_TOKEN", mfmApp.pushToken);
    configMap.put("PUSH_NOTIFICATION_ICON_DRAWABLE_RES", "2131689473");
    configMap.put("DISABLE_SSL_CHECK", String.valueOf(ondotConfig.disableSslCheck));
    List<String> publicKeyList = ondotConfig.cardhubList.keys;
    Intrinsics.checkNotNullExpressionValue(publicKeyList, "public_keys.public_keys");
    // Keys are joined with a comma and a space, with no limit, e.g. keys a and b give "a, b".
    String publicKeyString = CollectionsKt
        .joinToString(publicKeyList, ", ", "", "", -1, "...", null);
    configMap.put("PUBLIC_KEYS", publicKeyString);
    return configMap;
  }

  public static boolean isFeatureEnabled(final Resources resources,
      final IwsConfigHolder iwsSettings) {
    Intrinsics.checkNotNullParameter(iwsSettings, "iwsSettings");
    boolean isOnDotCardhubIncluded =
        resources.getBoolean(R.bool.FEATURE_ONDOTCARDHUB_INCLUDED);
    // Starts as false, so a missing config or a null flag leaves the feature off.
    boolean isOnDotCardhubEnabled = false;
    AppConfig appConfig = iwsSettings.config;
    if (appConfig != null) {
      Boolean enabled = appConfig.ondotCardhubEnabled;
      isOnDotCardhubEnabled = (enabled != null)
          ? Intrinsics.areEqual(enabled, Boolean.TRUE)
          : false;
    }
    // All three must hold: the build includes the feature, the remote config turns it on, and the
    // device is not a tablet.
    boolean isFeatureEnabled =
        isOnDotCardhubIncluded && isOnDotCardhubEnabled && !resources.getBoolean(R.bool.isTablet);
    return isFeatureEnabled;
  }
}
