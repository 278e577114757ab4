// Stand-in for the vendor's nudge SDK, which no registry serves.
package status;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import nudge.Nudge;

/**
 * Receives the FCM token of the "nudge" Firebase app and stores it under "FCMtoken", as the
 * messaging service does for a new token. A failed fetch stores nothing.
 */
public final class StatusFormatter implements OnCompleteListener<String> {
    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            Nudge.settings.putString("FCMtoken", task.getResult());
        }
    }
}
