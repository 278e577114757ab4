/*
 * Applies the stored appearance as the night mode before the activity is created. It then sets the
 * orientation from the stored landscape flag and plays a fade transition. Subclasses hook in
 * through onThemeApplied before super.onCreate, onActivityCreated after setup, and onStartHook.
 * Runnables queued in pendingActions run only once the activity is both resumed and focused, and
 * each change to either state retries them.
 */
package com.cylavel.mfm;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.activity.p_2;
import androidx.appcompat.app.AppCompatDelegate;

import app.di.ActivityErrorEvent;
import app.di.AppConfig;
import app.di.EndCallFragmentComponent;
import app.di.MfmStorage;

import app.text.FormatUtilsKt;

import mf.AppearanceMapper;

import r.ChoiceUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;

import kotlin.NoWhenBranchMatchedException;

/**
 * An activity that is styled according to the currently set Mfm preferences.
 */
public class ThemedActivity extends EndCallFragmentComponent {

    public MfmStorage mfmStorage;

    public final LinkedList<Runnable> pendingActions = new LinkedList<>();

    public boolean resumed;
    public boolean focused;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, while mfmStorage may not be set yet, so
        // storage is reached through the application's entry point instead.
        Object entryPoint = p_2.getEntryPoint(getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(entryPoint, "get(this.applicationCont\u2026lyEntryPoint::class.java)");
        String oldAppearance = ((HiltMfmApp.AppThemesHiltEntryPoint) entryPoint).getStorage().getString("appearance");
        // Finds the appearance whose key equals the stored string; no match, including a missing
        // setting, leaves 0, which then falls back to 1.
        int appearance = 0;
        for (int candidate: ChoiceUtils.values(3)) {
            if (Intrinsics.areEqual(AppearanceMapper.toKey(candidate), oldAppearance)) {
                appearance = candidate;
                break;
            }
        }
        if (appearance == 0)
            appearance = 1;

        // Set nightMode mode: -1 follows the system, 1 is off, 2 is on.
        int appAppearance;
        switch (ChoiceUtils.ordinal(appearance)) {
            case 0:
                appAppearance = -1;
                break;
            case 1:
                appAppearance = 1;
                break;
            case 2:
                appAppearance = 2;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Store the default night mode and apply it to all active delegates.
        AppCompatDelegate.setDefaultNightMode(appAppearance);
        // The local mode is set as well so that this activity's own delegate uses it.
        getDelegate().setLocalNightMode(appAppearance);

        onThemeApplied();

        super.onCreate(savedInstanceState);

        MfmStorage storage = mfmStorage;
        if (storage == null) {
            // Reaching this point with mfmStorage unset throws before any storage read.
            Intrinsics.throwUninitializedPropertyAccessException("mfmStorage");
            throw null;
        }
        // Orientation depends on whether landscape mode is enabled.
        boolean landscapeModeEnabled = storage.getBoolean("landscapeModeEnabled");
        setRequestedOrientation(((Number) FormatUtilsKt.selectObject(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                landscapeModeEnabled
        )).intValue());

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Runs last, so subclasses see the theme, the orientation and mfmStorage already set.
        onActivityCreated(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStartHook() {
    }

    public void onThemeApplied() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        onStartHook();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The flag is set only after super returns, so pending actions run once the activity is
        // fully resumed.
        resumed = true;
        runPendingActions();
    }

    @Override
    public void onPause() {
        // Both branches call super.onPause, and clearing the flag holds actions until the next
        // onPostResume.
        if (resumed) {
            resumed = false;
            super.onPause();
        } else {
            super.onPause();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus also holds new actions until focus returns.
        focused = hasFocus;
        runPendingActions();
    }

    public final void runPendingActions() {
        // If either flag is false the list is left for a later call; when both hold, every queued
        // action runs in insertion order and the list is then emptied.
        if (resumed && focused) {
            for (Runnable action: pendingActions)
                action.run();
            pendingActions.clear();
        }
    }

    public static void attachTouchListener(ThemedActivity themedActivity, Activity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(view, "view");
        // The listener is attached only when this config flag is on; otherwise the view is left
        // unchanged.
        if (AppConfig.touchListenerEnabled)
            view.setOnTouchListener(new ActivityErrorEvent(activity, null));
    }
}
