// Stand-in for the vendor's nudge SDK, which no registry serves.
package analytics;

import android.content.Context;

import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's event tracking. Nothing is sent: each event is kept in memory, its name under "event"
 * next to a copy of its properties.
 */
public final class Analytics {
    public static final List<Properties> events = new ArrayList<>();

    public static synchronized void track(Context context, String event, Properties properties) {
        Properties copy = new Properties();
        copy.putAll(properties);
        copy.put("event", event);
        events.add(copy);
    }

    /** An event without properties. */
    public static void trackEvent(Context context, String event) {
        track(context, event, new Properties());
    }

    /** Starts the SDK's tracking (after a boot): kept as an "Analytics Started" event. */
    public static void start(Context context) {
        trackEvent(context, "Analytics Started");
    }
}
