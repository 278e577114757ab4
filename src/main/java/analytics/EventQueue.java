/*
 * Holds events in a CopyOnWriteArrayList, so readers iterate a snapshot while others append.
 */
package analytics;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventQueue {

    public final CopyOnWriteArrayList<AnalyticsEvent> events = new CopyOnWriteArrayList<>();

    public String source = "MFM";

}
