/*
 * Shows the alignment frame when the scale-and-fade-in set from CameraActivity.showAlignmentGuide
 * begins. When that set ends, it starts a fade-out of the same frame, handled by a
 * FadeOutAnimationListener that keeps a reference back to this listener.
 */
package com.alvetec.rdcframework.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Layout transition animation listener that handles showing the alignment frame
 * and fading it out afterwards.
 */
public final class AlignmentAnimationListener implements Animation.AnimationListener {

    public final CameraActivity activity;

    /**
     * Constructor initializing final field.
     */
    public AlignmentAnimationListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.alignmentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final android.view.animation.Animation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        // The fade lasts 1400 ms and waits 1200 ms after being started, so the frame stays fully
        // shown for a moment after the scale-in ends.
        fadeOutAnimation.setDuration(1400);
        fadeOutAnimation.setStartOffset(1200);
        final FadeOutAnimationListener fadeOutListener = new FadeOutAnimationListener(this);
        fadeOutAnimation.setAnimationListener(fadeOutListener);
        this.activity.alignmentLayout.startAnimation(fadeOutAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
