// Stand-in for the vendor's nudge SDK, which no registry serves.
package nudgesdk;

import android.os.Build;

public final class DeviceSdk {
    /** API level of the device. */
    public static final int level = Build.VERSION.SDK_INT;
}
