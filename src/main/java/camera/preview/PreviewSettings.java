/*
 * Holds the application context taken from whatever context is passed in, plus a set of five
 * boolean flags. Flags copies its five arguments into values in order, and defaultFlags has all
 * five false.
 */
package camera.preview;

import android.content.Context;

public final class PreviewSettings {
    public static final Flags defaultFlags;
    public final Context appContext;

    static {
        defaultFlags = new Flags(false, false, false, false, false);
    }

    public PreviewSettings(Context context) {
        appContext = context.getApplicationContext();
    }

    public static final class Flags {
        public final boolean[] values = new boolean[5];

        public Flags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
            values[0] = flag0;
            values[1] = flag1;
            values[2] = flag2;
            values[3] = flag3;
            values[4] = flag4;
        }
    }
}
