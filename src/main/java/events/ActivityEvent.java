package events;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Something that happened in an activity. It is set as a touch listener on the activity's views;
 * it records nothing and leaves every touch to the view.
 */
public class ActivityEvent implements View.OnTouchListener {
    public final Activity source;

    public ActivityEvent(Activity source) {
        this.source = source;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
