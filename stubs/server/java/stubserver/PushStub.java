/*
 * STUB (stand-in): the middleware's PushNotificationService, MwStub's part. State held here: the
 * messages the server has pushed, by notification id (the push itself carries only the id).
 *   PushNotificationService/GetInfoMessage {Descriptor {InstallationId}, NotificationId}
 *        -> {Success, NotificationId, Notification {OperationType, Priority, SecurityType,
 *           Data {ShortMessage, Message}}}; an id never pushed -> Error NOT_FOUND.
 * Test hooks: push(shortMessage, message) keeps a message and gives its push's data, as the FCM
 * message would carry it; lookups records each lookup as "NotificationId InstallationId".
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PushStub {
    private final Map<String, String> messages = new ConcurrentHashMap<>();
    public final List<String> lookups = Collections.synchronizedList(new ArrayList<>());

    public Map<String, String> push(String shortMessage, String message) {
        String id = UUID.randomUUID().toString();
        messages.put(id, "{\"OperationType\":\"Info\",\"Priority\":\"Normal\",\"SecurityType\":\"Public\",\"Data\":{\"ShortMessage\":"
                + MwStub.q(shortMessage) + ",\"Message\":" + MwStub.q(message) + "}}");
        return Map.of("notificationId", id);
    }

    String infoMessage(String body) {
        String id = String.valueOf(MwStub.field(body, "NotificationId"));
        lookups.add(id + " " + MwStub.field(body, "InstallationId"));
        String notification = messages.get(id);
        if (notification == null) return "{\"Success\":false,\"Error\":{\"Type\":\"NOT_FOUND\",\"Message\":\"No such message.\"}}";
        return "{\"Success\":true,\"NotificationId\":" + MwStub.q(id) + ",\"Notification\":" + notification + "}";
    }
}
