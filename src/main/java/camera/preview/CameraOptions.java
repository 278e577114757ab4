package camera.preview;

/**
 * Parameters that a camera provides to the capture.
 */
public interface CameraOptions {

    /**
     * @return the number of cameras
     */
    int getCameraCount();

    /**
     * @return true if autofocus is supported
     */
    boolean isAutoFocusSupported();

    /**
     * Resets the options.
     */
    void reset();

    /**
     * @return the default preview size
     */
    CameraSize getDefaultPreviewSize();

    /**
     * @return the default picture size
     */
    CameraSize getDefaultPictureSize();

    /**
     * @return true if flash control is available
     */
    boolean isFlashAvailable();
}
