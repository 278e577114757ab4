/*
 * Event that pairs an activity with an error, keeping the activity both in the base ActivityEvent
 * and in its own field.
 */
package app.di;

import android.app.Activity;

import events.ActivityEvent;

public final class ActivityErrorEvent extends ActivityEvent {
    public final Activity activity;
    public final Throwable error;

    public ActivityErrorEvent(Activity activity, Throwable error) {
        super(activity);
        this.activity = activity;
        this.error = error;
    }
}
