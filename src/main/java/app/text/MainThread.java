package app.text;

import android.os.Handler;
import android.os.Looper;

/**
 * The Android main thread and a handler that posts to it.
 */
public final class MainThread {
    public static final Thread thread = Looper.getMainLooper().getThread();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
