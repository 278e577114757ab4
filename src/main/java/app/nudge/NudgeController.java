/*
 * Declares the nudge operations the app calls: reacting to sign-in and to remote messages, reading
 * and storing the enabled choice, starting a nudge, and recognising nudge messages.
 */
package app.nudge;

import android.app.Activity;
import android.content.Context;

import com.cylavel.mfm.MainActivity;

import java.util.Map;

public interface NudgeController {
    void onSignedIn(MainActivity activity);
    void onRemoteMessage(androidx.work.Data data, Context context);
    boolean isNudgeEnabled(boolean persist);
    void setNudgeEnabled(boolean enabled);
    void startNudge(Activity activity, boolean useLastTarget, boolean force);
    boolean isNudgeMessage(Map<String, String> data);
}
