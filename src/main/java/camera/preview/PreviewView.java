/*
 * Surface view that configures the camera when its surface changes and passes frames on to
 * registered listeners. surfaceChanged sizes the session to the display, pushes parameters to the
 * controller and starts preview. It then caches the preview size and format that
 * dispatchPreviewFrame and dispatchCapturedFrame send with every frame. The static stopped and
 * firstFrameReceived flags are shared by all instances and gate delivery: the first frame after
 * start only broadcasts an event, and later frames reach listeners unless the view is stopped or
 * the session is shutting down or paused.
 */
package camera.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import capture.CameraSettings;
import util.CaptureUtils;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public final class PreviewView extends SurfaceView implements com.miteksystems.misnap.b_2, SurfaceHolder.Callback, CameraPreview, FrameCallback, Camera.ErrorCallback {

    public CameraSession session;
    public final CameraSettings settings;
    /**
     * Static, so each constructor resets it and stop or surface destruction sets it; while it is
     * true every preview frame is dropped.
     */
    public static boolean stopped;
    public static boolean firstFrameReceived;

    /**
     * Stays 1 until surfaceChanged reads the real preview size from the session parameters.
     */
    public int previewWidth = 1;
    public int previewHeight = 1;
    public int previewFormat;

    public final ArrayList<com.miteksystems.misnap.c_2> listeners = new ArrayList<>();
    public final Handler handler;

    public PreviewView(Context context, CameraSession session, CameraSettings settings) {
        super(context);

        this.session = session;
        this.settings = settings;
        stopped = false;
        firstFrameReceived = false;
        getHolder().addCallback(PreviewView.this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        handler = new Handler();

        // Prevent screenshots and other screen capture
        int defaultScreenshotSetting = CameraSettings.defaultFor("MiSnapAllowScreenshots", settings.documentType);
        // Read with bounds 0 and 1 and a per-document-type default; only 0 marks the surface
        // secure.
        int screenshotSetting = settings.readClamped(0, 1, "MiSnapAllowScreenshots", defaultScreenshotSetting);
        if (screenshotSetting == 0) {
            setSecure(true);
        }
    }

    public void stop() {
        // Setting stopped first drops any frame still arriving. Hiding is posted so it runs on the
        // view's thread, pending handler work is cleared, and firstFrameReceived is reset so a
        // later start broadcasts the first-frame event again.
        stopped = true;
        post(new HideViewRunnable(this));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        getHolder().removeCallback(this);
        firstFrameReceived = false;
    }

    // Surface
    @Override
    public void surfaceCreated(SurfaceHolder holder) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopped = true;
        firstFrameReceived = false;
    }

    // Surface
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        // When the natural orientation is reported as 1, the display dimensions are swapped: a
        // 1080x2340 display configures the camera with width 2340 and height 1080.
        if (CaptureUtils.getNaturalOrientation(getContext()) == 1) {
            configureCamera(holder, displayHeight, displayWidth);
        } else {
            configureCamera(holder, displayWidth, displayHeight);
        }

        // Caches the size and format the session ends up with, so listeners get each frame's real
        // dimensions.
        if (session != null) {
            CameraParameters parameters = session.getParameters();
            if (parameters != null) {
                CameraSize previewSize = parameters.previewSize;
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
                previewFormat = parameters.previewFormat;
            }
        }
    }

    /**
     * Configures the camera parameters, starts the preview and sets the preview display
     */
    public void configureCamera(SurfaceHolder holder, int width, int height) {
        try {
            // Display size and focus mode are set on the session before its parameters are read
            // and sent to the controller, and preview starts before the surface is attached.
            session.setDisplaySize(width, height);
            session.setFocusMode(settings.focusMode());
            CameraParameters parameters = session.getParameters();
            CameraController controller = session.controller;
            if (parameters != null) {
                parameters.pictureFormat = 256;
                parameters.previewFormat = ImageFormat.NV21;
                parameters.flashMode = session.flashControl.getFlashMode();
                controller.setParameters(parameters);
            }
            session.startPreview();
            if (holder != null) {
                try {
                    controller.setPreviewDisplay(holder);
                } catch (Exception e) {
                    // Any failure, including attaching the surface, lands in the outer catch,
                    // which broadcasts a configuration error and returns before the success event.
                    throw new Exception(e);
                }
            }
        } catch (Exception e) {
            e.toString();
            CaptureUtils.broadcastError(getContext().getApplicationContext(), "RESULT_ERROR_CONFIGURING_CAMERA");
            return;
        }
        // Camera configured successfully
        CaptureUtils.broadcastEvent(getContext().getApplicationContext(), 20009);
    }

    /**
     * Sends a manually captured frame to every listener with the cached preview size, current
     * display rotation and device orientation; null input is ignored.
     */
    public void dispatchCapturedFrame(byte[] bytes) {
        if (bytes != null) {
            for (com.miteksystems.misnap.c_2 listener : listeners) {
                int width = previewWidth;
                int height = previewHeight;
                listener.handleManuallyCapturedFrame(bytes, width, height, CaptureUtils.getDisplayRotation(getContext()), CaptureUtils.getDeviceOrientation(getContext()));
            }
        }
    }

    public void dispatchPreviewFrame(byte[] bytes) {
        if (!stopped) {
            if (bytes != null) {

                // The first non-null frame only announces that frames have started and is not
                // given to listeners.
                if (!firstFrameReceived) {
                    firstFrameReceived = true;
                    CaptureUtils.broadcastEvent(getContext().getApplicationContext(), 20004);
                } else {
                    if (session.shuttingDown || session.paused) {
                        return;
                    }

                    // The orientation of the device *while* in preview mode
                    CameraController cameraController = session.controller;
                    CameraParameters parameters = cameraController.getParameters();
                    Context context = session.contextRef.get();
                    if (parameters != null && context != null) {
                        int cameraId = cameraController.getCameraId();
                        // Controller orientation is updated only when OrientationHelper returns a
                        // real rotation rather than Integer.MIN_VALUE.
                        if (OrientationHelper.getRotation(context, cameraId) != Integer.MIN_VALUE) {
                            cameraController.setOrientation(OrientationHelper.getRotation(context, cameraController.getCameraId()));
                        }
                    }

                    for (com.miteksystems.misnap.c_2 listener : listeners) {
                        listener.handlePreviewFrame(bytes, previewWidth, previewHeight, previewFormat, CaptureUtils.getDisplayRotation(getContext()), CaptureUtils.getDeviceOrientation(getContext()));
                    }
                }
            }
        }
    }

    @Override
    public void onError(int error, Camera camera) { }
}
