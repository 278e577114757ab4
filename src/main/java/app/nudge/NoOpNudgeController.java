/*
 * Implements NudgeController with nudging switched off. isNudgeEnabled and isNudgeMessage return
 * false whatever they are given, and startNudge only checks that its activity is non-null before
 * returning, so it never schedules anything.
 */
package app.nudge;

import android.app.Activity;
import android.content.Context;

import com.cylavel.mfm.MainActivity;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpNudgeController implements NudgeController {
    @Override
    public void onSignedIn(final MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        throw new UnsupportedOperationException("Stub!");
    }

    @Override
    public void onRemoteMessage(final androidx.work.Data data, final Context context) {
        throw new UnsupportedOperationException("Stub!");
    }

    /**
     * persistDefaults is ignored, and this method neither reads nor writes storage.
     */
    @Override
    public boolean isNudgeEnabled(final boolean persistDefaults) {
        return false;
    }

    @Override
    public void setNudgeEnabled(final boolean enabled) {
        throw new UnsupportedOperationException("Stub!");
    }

    @Override
    public void startNudge(final Activity activity, final boolean useLastTarget, final boolean force) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public boolean isNudgeMessage(final Map<String, String> data) {
        return false;
    }
}
