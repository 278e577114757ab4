package camera.preview;

/**
 * Camera options for the default camera.
 */
@SuppressWarnings({"SameReturnValue"})
public final class DefaultCameraOptions implements CameraOptions {

    /**
     * Resets the options. Nothing to reset here.
     */
    public void reset() {

    }

    /**
     * @return the default preview size
     */
    public CameraSize getDefaultPreviewSize() {
        // These defaults are fixed at 640x480 for preview and 1280x720 for picture, whatever image
        // is loaded.
        return new CameraSize(640, 480);
    }

    /**
     * @return the default picture size
     */
    public CameraSize getDefaultPictureSize() {
        return new CameraSize(1280, 720);
    }

    /**
     * @return the number of cameras
     */
    public int getCameraCount() {
        // Reports a single camera with autofocus and no flash control.
        return 1;
    }

    /**
     * @return true if flash control is available
     */
    public boolean isFlashAvailable() {
        return false;
    }

    /**
     * @return true if autofocus is supported
     */
    public boolean isAutoFocusSupported() {
        return true;
    }
}
