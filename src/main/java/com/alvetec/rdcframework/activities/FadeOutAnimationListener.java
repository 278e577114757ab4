/*
 * Handles the fade-out of the alignment frame started by AlignmentAnimationListener. When the fade
 * begins, it schedules CenterFocusRunnable; when it ends, it hides the frame, puts the overlay
 * back into automatic or manual mode from the toggle, and may build the instruction tooltip. The
 * activity is reached through the alignmentListener field, which CenterFocusRunnable also uses.
 */
package com.alvetec.rdcframework.activities;

import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import com.cylavel.ofxclmobile.catholicfcu.R;

import ui.Settings;

/**
 * Layout transition animation listener that fades out the alignment frame.
 */
public final class FadeOutAnimationListener implements Animation.AnimationListener {

    public final AlignmentAnimationListener alignmentListener;

    /**
     * Constructor initializing final field.
     */
    public FadeOutAnimationListener(final AlignmentAnimationListener alignmentListener) {
        this.alignmentListener = alignmentListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        final Runnable centerFocusRunnable = new CenterFocusRunnable(this);
        // 400 + 1200 ms is longer than the 1400 ms fade, so the centre crosshair is scheduled for
        // after the frame should be gone. The runnable checks the mode toggle only when it runs.
        final long delay = 400 + 1200;
        handler.postDelayed(centerFocusRunnable, delay);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CameraActivity ca = this.alignmentListener.activity;
        // Hiding the frame and restoring mode 0 or 1 ends the mode 2 set by showAlignmentGuide.
        ca.alignmentLayout.setVisibility(View.INVISIBLE);
        // Camera mode: 0 = automatic, 1 = manual
        ca.cropOverlay.setCameraMode(ca.modeToggle.isChecked()
                                  ? 0
                                  : 1);

        // The tooltip is built only in manual mode, for the current side, when that side's
        // instruction screen is turned off and its tooltip flag is still true; both flags default
        // to true when unset.
        if (!ca.modeToggle.isChecked()
                && (ca.cameraSide == 1
                        && !ca.prefs.getBoolean("settings.deposit.showFrontInstruction", true)
                        && ca.prefs.getBoolean("settings.deposit.showFrontTooltip", true)
                || (ca.cameraSide == 2
                        && !ca.prefs.getBoolean("settings.deposit.showBackInstruction", true)
                        && ca.prefs.getBoolean("settings.deposit.showBackTooltip", true)))) {
            try {
                Settings.Builder builder = new Settings.Builder(ca);
                int side = ca.cameraSide;
                builder.preferenceKey = side == 1
                                        ? "settings.deposit.showFrontTooltip"
                                        : "settings.deposit.showBackTooltip";
                builder.iconResId = R.drawable.rdc_info;
                builder.message = side == 1
                                  ? ca.getString(R.string.rdc_front_instructions_tooltip_message)
                                  : ca.getString(R.string.rdc_back_instructions_tooltip_message);
                builder.position = ca.cameraSide == 1
                                   ? 0.90f
                                   : 0.92f;
                builder.anchorView = ca.infoButton;
                // Stored on the activity so focusOnTap and onDestroy can dismiss it.
                ca.tooltipWindow = builder.build();
            } catch (Exception e) {
                // The tooltip is simply not shown if it cannot be built
            }

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
