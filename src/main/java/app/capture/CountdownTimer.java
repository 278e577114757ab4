/*
 * Runs a daemon timer that calls the callback on the timer's thread three seconds after
 * construction, then stops.
 */
package app.capture;

import java.util.Timer;
import java.util.TimerTask;

import app.deposit2.AppState;

/** The automatic capture's countdown: 3, 2, 1 a second apart, then the callback. */
public final class CountdownTimer {
    public final Timer timer = new Timer("rdc-countdown", true);
    public volatile int remaining = 3;

    public CountdownTimer(AppState.Callback callback) {
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The ticks take remaining from 3 to 2, 1 and then 0; at 0 the timer is cancelled
                // before the callback, so the callback fires once.
                if (--remaining <= 0) {
                    timer.cancel();
                    callback.onComplete();
                }
            }
        }, 1000, 1000);
    }
}
