// Stand-in for the vendor's nudge SDK, which no registry serves.
package analytics;

import android.content.Context;

import com.segment.analytics.Properties;

/**
 * Tracks the arrival of one nudge message, with the same message keys as the tap event.
 */
public final class NudgeTask implements Runnable {
    public final Context context;
    public final Boolean suppressNotification;
    public final String name;
    public final String title;
    public final String body;
    public final String description;
    public final String id;
    public final String url;
    public final String breadcrumbs;

    public NudgeTask(Context context, Boolean suppressNotification, String name, String title, String body,
                     String description, String id, String url, String breadcrumbs) {
        this.context = context;
        this.suppressNotification = suppressNotification;
        this.name = name;
        this.title = title;
        this.body = body;
        this.description = description;
        this.id = id;
        this.url = url;
        this.breadcrumbs = breadcrumbs;
    }

    @Override
    public void run() {
        Properties properties = new Properties();
        properties.put("message_name", name);
        properties.put("message_title", title);
        properties.put("message_body", body);
        properties.put("message_description", description);
        properties.put("message_id", id);
        properties.put("message_url", url);
        properties.put("breadcrumbs", breadcrumbs);
        properties.put("suppress_notification", suppressNotification);
        Analytics.track(context, "Notification Received", properties);
    }
}
