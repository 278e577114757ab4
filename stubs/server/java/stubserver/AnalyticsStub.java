/*
 * STUB (stand-in): the middleware's AnalyticsService, MwStub's part. State held here: the app's
 * analytics events the server has received, in the order they came.
 *   AnalyticsService/events {Events [{Type, TimeStampUtc, Attributes {Screen, Action, Result, ...}}]}
 *        -> {Success}; while failing is set -> HTTP 500, and nothing is kept.
 * Any other middleware request may carry events in its AuditEvents [{Events [...]}] (the deferred
 * settings request does); MwStub hands those to record as well.
 * Test hooks: events, each as "<call> <Type> <Screen> <Action> <Result>"; failing.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnalyticsStub {
    /** One event object: its fields around an Attributes object without nested objects. */
    private static final Pattern EVENT = Pattern.compile("\\{[^{}]*\"Attributes\"\\s*:\\s*\\{([^{}]*)}[^{}]*}");

    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean failing;

    /** Keeps the events of the body of a request to call (e.g. "AnalyticsService/events"). */
    void record(String call, String body) {
        Matcher m = EVENT.matcher(body);
        while (m.find()) {
            String attributes = m.group(1);
            String type = MwStub.field(m.group().replace(attributes, ""), "Type");
            events.add(call + " " + type + " " + MwStub.field(attributes, "Screen") + " "
                    + MwStub.field(attributes, "Action") + " " + MwStub.field(attributes, "Result"));
        }
    }
}
