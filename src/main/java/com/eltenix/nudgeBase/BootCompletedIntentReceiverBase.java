/*
 * On each received broadcast, creates the shared Settings once if absent and then starts Analytics
 * with the receiving context.
 */
package com.eltenix.nudgeBase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import prefs.Settings;

import analytics.Analytics;

public class BootCompletedIntentReceiverBase extends BroadcastReceiver {
    public Settings manager = null;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (manager == null) manager = new Settings(context);
        Analytics.start(context);
    }
}
