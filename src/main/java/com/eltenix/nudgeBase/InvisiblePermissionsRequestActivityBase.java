/*
 * Shows an invisible layout only to ask for the notification permission and report the answer to
 * analytics. onCreate requests POST_NOTIFICATIONS under request code 101, and
 * onRequestPermissionsResult matches that same code, tracks Accept or Decline and finishes the
 * activity.
 */
package com.eltenix.nudgeBase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;

import com.cylavel.ofxclmobile.catholicfcu.R;

import analytics.Analytics;
import nudge.Nudge;

public class InvisiblePermissionsRequestActivityBase extends AppCompatActivity {
  @SuppressLint("InlinedApi")
  @Override
  public void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invisible);
    // The extra is compared ignoring case; for any other value no request is made, so no result
    // arrives and nothing here finishes the activity.
    if(getIntent().getStringExtra("permission").equalsIgnoreCase("notifications")) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 101) {
      // An empty result, as the platform gives when the request is interrupted, skips tracking but
      // still finishes.
      if ((grantResults.length > 0)) {
        if(permissions[0].equalsIgnoreCase(Manifest.permission.POST_NOTIFICATIONS)) {
          if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Analytics.trackEvent(Nudge.appContext, "Accept");
          } else {
            Analytics.trackEvent(Nudge.appContext, "Decline");
          }
        }
      }
      finish();
    }
  }
}
