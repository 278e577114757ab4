package com.alvetec.rdcframework.activities;

import android.graphics.Point;

/**
 * Runnable that shows the focus indicator at the center of the camera
 * preview while the camera is in manual mode.
 */
public final class CenterFocusRunnable implements Runnable {

    private final FadeOutAnimationListener fadeOutListener;

    /**
     * Constructor initializing final field.
     */
    public CenterFocusRunnable(final FadeOutAnimationListener fadeOutListener) {
        this.fadeOutListener = fadeOutListener;
    }

    @Override
    public void run() {
        final CameraActivity ca = this.fadeOutListener.alignmentListener.activity;
        // Automatic mode (toggle checked) skips the indicator. Otherwise the crosshair goes at the
        // preview centre, e.g. (540, 960) for 1080x1920.
        if (!ca.modeToggle.isChecked()){
            final Point point = new Point(ca.cameraPreview.getWidth() / 2,
                                          ca.cameraPreview.getHeight() / 2);
            ca.showFocusIndicator(point, false);

        }

    }

}
