package camera.preview;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * One capture session on a CameraController: the display size and focus mode the preview is
 * configured for, the flash, and whether frames are paused or the session is shutting down.
 */
public final class CameraSession {
    public final CameraController controller;
    public final WeakReference<Context> contextRef;
    public final FlashControl flashControl;
    public volatile boolean shuttingDown;
    public volatile boolean paused;
    public boolean optionsApplied;
    public int displayWidth;
    public int displayHeight;
    public int focusMode;

    public CameraSession(Context context, CameraController controller, boolean torch) {
        this.controller = controller;
        this.contextRef = new WeakReference<>(context);
        this.flashControl = new FlashControl(torch);
    }

    public CameraParameters getParameters() {
        return controller.getParameters();
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setFocusMode(int mode) {
        focusMode = mode;
    }

    public void setOptionsApplied(boolean applied) {
        optionsApplied = applied;
    }

    /** Starts the camera, applies its options and starts the frame loop. */
    public void startPreview() throws Exception {
        controller.start();
        controller.applyOptions(this);
        controller.startPreviewLoop();
    }

    /** The flash mode the preview asks the camera for: the torch, or off. */
    public static final class FlashControl {
        public boolean torch;

        public FlashControl(boolean torch) {
            this.torch = torch;
        }

        public String getFlashMode() {
            return torch ? "torch" : "off";
        }
    }
}
