package app.di;

/**
 * Process-wide switches read by the activities.
 */
public final class AppConfig {
    /**
     * When set, ThemedActivity.attachTouchListener puts an ActivityErrorEvent on the given view.
     */
    public static boolean touchListenerEnabled;

    private AppConfig() {
    }
}
