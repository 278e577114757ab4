package util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/**
 * The display and device orientation the capture preview reads, and the broadcasts by which it
 * reports its events (a code) and errors (a RESULT_ERROR_* name) to the app.
 */
public final class CaptureUtils {
    public static final String ACTION_CAPTURE_EVENT = "camera.preview.CAPTURE_EVENT";

    public static void broadcastEvent(Context context, int event) {
        context.sendBroadcast(new Intent(ACTION_CAPTURE_EVENT).setPackage(context.getPackageName()).putExtra("event", event));
    }

    public static void broadcastError(Context context, String error) {
        context.sendBroadcast(new Intent(ACTION_CAPTURE_EVENT).setPackage(context.getPackageName()).putExtra("error", error));
    }

    /** @return the display's rotation in degrees (0, 90, 180 or 270) */
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** @return the device's orientation now: Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE */
    public static int getDeviceOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * @return the orientation the device has at rotation 0: 1 (portrait) when the display is
     * portrait at 0 or 180 degrees or landscape at 90 or 270, else 2 (landscape)
     */
    public static int getNaturalOrientation(Context context) {
        boolean quarterTurned = getDisplayRotation(context) % 180 != 0;
        boolean portrait = getDeviceOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
        return portrait != quarterTurned ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }
}
