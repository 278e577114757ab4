/*
 * Handles a tap on a notification built by MyFirebaseMessagingService, whether the activity is
 * newly created or reused through onNewIntent. handleIntent reads the message fields from the
 * extras and records a User Tapped Notification event. It then opens either the app's launcher
 * activity or the message URL through a one-shot PendingIntent and closes itself.
 */
package com.eltenix.nudgeBase;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.segment.analytics.Properties;

import analytics.Analytics;
import nudge.Nudge;

public class NotificationTappedActivity extends AppCompatActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) handleIntent(intent);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) handleIntent(intent);
  }

  public final void handleIntent(Intent intent) {
    String packageName;
    String message_id;
    String message_title;
    String message_body;
    String message_description;
    String name;
    String url;
    String breadcrumbs;
    Intent intentDestination;
    Bundle bundle = intent.getExtras();
    message_id = bundle.getString("messageId");
    message_title = bundle.getString("messageTitle");
    message_body = bundle.getString("messageBody");
    message_description = bundle.getString("messageDescription");
    name = bundle.getString("messageName");
    url = bundle.getString("messageUrl");
    packageName = bundle.getString("packageName");
    breadcrumbs = bundle.getString("breadcrumbs");
    if(breadcrumbs == null) breadcrumbs = "None";
    Context context = Nudge.appContext;
    // Falls back to this activity's application context when the shared one is unset.
    if(context == null) context = this.getApplicationContext();

    PackageManager pm = context.getPackageManager();
    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
    // The launcher activity's class name comes from the package's launch intent and is loaded by
    // name below to build an explicit intent.
    String mainActivityName = launchIntent.getComponent().getClassName();

    // Without a URL the app's launcher activity is opened.
    if(url == null || url.equals("null")) {
      // Reached when url is null or the literal text null; the event carries no message_url in
      // this branch.
      Properties properties = new Properties();
      properties.put("message_name", name);
      properties.put("message_title", message_title);
      properties.put("message_body", message_body);
      properties.put("message_description", message_description);
      properties.put("message_id", message_id);
      properties.put("breadcrumbs", breadcrumbs);
      Analytics.track(context, "User Tapped Notification", properties);
      properties.toString();

      intentDestination = null;
      try {
        // If the class cannot be loaded, the trace is printed and intentDestination stays null.
        Class<?> c = Class.forName(mainActivityName);
        intentDestination = new Intent(context, c).setPackage(null);
        intentDestination.setAction(Intent.ACTION_MAIN);
        intentDestination.addCategory(Intent.CATEGORY_LAUNCHER);
        intentDestination.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    } else {
      Properties properties = new Properties();
      properties.put("message_name", name);
      properties.put("message_title", message_title);
      properties.put("message_body", message_body);
      properties.put("message_description", message_description);
      properties.put("message_id", message_id);
      properties.put("message_url", url);
      properties.put("breadcrumbs", breadcrumbs);
      Analytics.track(context, "User Tapped Notification", properties);
      properties.toString();
      // A VIEW intent lets the system choose an app that handles the URL, such as a browser for an
      // https address.
      intentDestination = new Intent(Intent.ACTION_VIEW);
      intentDestination.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intentDestination.setData(Uri.parse(url));
    }
    // The destination is wrapped in a one-shot immutable PendingIntent and sent at once; a
    // cancelled intent only prints its trace.
    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intentDestination, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    try {
      pIntent.send();
    } catch (PendingIntent.CanceledException e) {
      e.printStackTrace();
    }
    // Finishing after the send closes this activity, so the user ends up on the destination.
    finish();
  }
}
