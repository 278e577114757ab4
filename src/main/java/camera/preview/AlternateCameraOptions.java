package camera.preview;

/**
 * The options of a camera with a flash and a high-resolution picture size.
 */
public final class AlternateCameraOptions implements CameraOptions {

    public void reset() {
    }

    public CameraSize getDefaultPreviewSize() {
        return new CameraSize(1280, 720);
    }

    public CameraSize getDefaultPictureSize() {
        return new CameraSize(1920, 1080);
    }

    public int getCameraCount() {
        return 1;
    }

    public boolean isFlashAvailable() {
        return true;
    }

    public boolean isAutoFocusSupported() {
        return true;
    }
}
