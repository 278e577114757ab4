// Stand-in for the vendor's nudge SDK, which no registry serves.
package nudgesdk;

/**
 * The first launch's location prompt, skipped once the background alert has been shown.
 */
public final class AlertRunnable implements Runnable {
    public final NudgeSdk sdk;
    public final boolean backgroundAlertShown;

    public AlertRunnable(NudgeSdk sdk, boolean backgroundAlertShown) {
        this.sdk = sdk;
        this.backgroundAlertShown = backgroundAlertShown;
    }

    @Override
    public void run() {
        if (!backgroundAlertShown) {
            sdk.requestLocation(false);
        }
    }
}
