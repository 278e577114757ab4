// Stand-in for the vendor's nudge SDK, which no registry serves.
package scheduling;

import android.content.Context;

/**
 * The SDK's periodic work only uploaded to the vendor, so scheduling records when it was asked for.
 */
public final class WorkScheduler {
    public static void schedule(Context context) {
        context.getSharedPreferences("nudgeSharedPreferences", Context.MODE_PRIVATE).edit()
                .putLong("workScheduledMillis", System.currentTimeMillis()).apply();
    }
}
