/*
 * The camera follows the view's lifecycle. Attaching to the window and creating the surface both
 * start the preview, and the camera is opened only once. Destroying the surface stops the preview,
 * and detaching also releases the camera. Results are written straight into CameraActivity's
 * fields (previewRect, normalizedCropRect, overlayRect, lastBitmap) before the screen's callbacks
 * are called. The focus and picture callbacks drive focusing, takingPicture and focusAttempts, and
 * every preview start resets all three.
 */
package com.alvetec.rdcframework.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import app.camera.CameraAutoFocusRetryTask;

import com.alvetec.rdcframework.activities.CameraActivity;

/**
 * The camera screen's preview on the device's camera (the legacy Camera API). A picture taken
 * after focusing becomes the screen's last bitmap and is handed to it to process; a focus that
 * fails three times is reported. It gives the screen the preview's size (previewRect), the check
 * guide within it (normalizedCropRect, a check's 2.3:1 shape across 80% of the width) and the
 * guide within the picture (overlayRect).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /** Width over height of a check. */
    static final float CHECK_RATIO = 2.3f;
    /**
     * Number of focus tries before the screen is told that focus failed: the first two failures
     * retry and the third reports.
     */
    static final int FOCUS_ATTEMPTS = 3;

    public final CameraActivity activity;
    public Camera camera;
    /**
     * Survives a camera reopen and is applied only when the camera lists it among its supported
     * flash modes.
     */
    public String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    public boolean focusing;
    public boolean takingPicture;
    public int focusAttempts;
    public boolean continuousFocus;

    public final Camera.PictureCallback pictureCallback = (data, camera) -> onPicture(data);

    public final Camera.AutoFocusCallback autoFocusCallback = (success, camera) -> onFocus(success);

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated with a CameraActivity context; any other context makes this
        // cast throw.
        activity = (CameraActivity) context;
        getHolder().addCallback(this);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Until layout gives the view a real size, the guide is based on the whole screen's
        // pixels.
        setGuide(metrics.widthPixels, metrics.heightPixels);
    }

    /** The guide for a preview of this size. */
    void setGuide(int width, int height) {
        activity.previewRect = new Rect(0, 0, width, height);
        // Guide height as a fraction of the view height: width 1080 and height 1920 give
        // 0.8*1080/2.3/1920 ≈ 0.196, so the top is ≈ 0.402 and the bottom ≈ 0.598.
        float guideHeight = 0.8f * width / CHECK_RATIO / height;
        activity.normalizedCropRect = new RectF(0.1f, 0.5f - guideHeight / 2, 0.9f, 0.5f + guideHeight / 2);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero sizes during layout are skipped, so setGuide never divides by a zero height.
        if (width > 0 && height > 0) setGuide(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPreview(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPreview();
        if (camera != null) {
            camera.release();
            // Nulling the reference makes the next startPreview open the camera afresh.
            camera = null;
        }
        super.onDetachedFromWindow();
    }

    /** Opens the camera when needed (focus continuous where it can, flash as last chosen) and starts its preview. */
    public void startPreview(boolean restart) {
        try {
            // The camera is opened only when none is held, so repeated starts from attach and
            // surfaceCreated reuse the same camera.
            if (camera == null) {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                // The continuousFocus flag records whether continuous picture focus was available
                // and set.
                continuousFocus = focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                if (continuousFocus) parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(flashMode)) parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
            // The holder is bound again on every start, so a restart works with the camera that is
            // already open.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            focusing = false;
            takingPicture = false;
            // Clearing the attempt count gives each new preview three focus tries.
            focusAttempts = 0;
        } catch (Exception e) {
            // Any failure, including Camera.open throwing, is only printed; the preview then stays
            // off and camera may still be null.
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void onFocus(boolean success) {
        focusing = false;
        if (success) {
            takingPicture = true;
            // A successful focus takes the picture at once, and the data arrives in onPicture
            // through pictureCallback.
            camera.takePicture(null, null, pictureCallback);
        } else if (++focusAttempts < FOCUS_ATTEMPTS) {
            focusing = true;
            new Handler(Looper.getMainLooper()).postDelayed(new CameraAutoFocusRetryTask(this), 500L);
        } else {
            activity.onFocusFailed();
        }
    }

    void onPicture(byte[] data) {
        takingPicture = false;
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        // Missing or undecodable data is reported to the screen as a focus failure too.
        if (picture == null) {
            activity.onFocusFailed();
            return;
        }
        RectF guide = activity.normalizedCropRect;
        // The normalized guide is scaled to the picture's pixels: with a 4000x3000 picture and a
        // left of 0.1, the left edge is x 400.
        activity.overlayRect = new Rect((int) (guide.left * picture.getWidth()), (int) (guide.top * picture.getHeight()),
                (int) (guide.right * picture.getWidth()), (int) (guide.bottom * picture.getHeight()));
        activity.lastBitmap = picture;
        // overlayRect and lastBitmap are set before processCapture is called, so they are in place
        // when it runs.
        activity.processCapture();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
    }
}
