package camera.preview;

import android.content.Context;
import android.hardware.Camera;

import util.CaptureUtils;

/**
 * The rotation a camera's frames need to stand upright on the display.
 */
public final class OrientationHelper {

    /**
     * @return the clockwise rotation in degrees for camera cameraId at the display's current
     * rotation, or Integer.MIN_VALUE when the camera's facing and mounting cannot be read
     */
    public static int getRotation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
        int degrees = CaptureUtils.getDisplayRotation(context);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // the front camera's image is mirrored
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
