/*
 * STUB (stand-in): the middleware's VideoChatService, MwStub's part (signed-in calls). State held
 * here: the specialists and their skills, the booked sessions (stubs/server/mw/users.properties,
 * `videoChat.*`), and each user's calls with their ratings. A call opens a video room with an
 * access token for it (the video SDK's media server is the test's stand-in, videoroom.VideoRoomStandIn).
 *   VideoChatService/GetSettings -> {SpecialistSkills [{Id, Title, Description, Availability}],
 *        SpecialistListSettings, CallSettings, IsRateEnabled, RatingSettings}
 *   VideoChatService/CallBySkill {Id} (a specialist of that skill who is not Offline, an available one first),
 *   VideoChatService/CallBySpecialist {Id, SkillTitle} (that specialist),
 *   VideoChatService/CallBySession {SessionId} (the session's specialist)
 *        -> {VideoRoomId, RoomAccessToken, TaskId}; the call is recorded. No such specialist or
 *        session -> 404 with an Error.
 *   VideoChatService/CancelCall {VideoRoomId} (the call ended), CancelCallWithTask {VideoRoomId,
 *        TaskId} (cancelled while waiting) -> 204; VideoChatService/RateCall {RoomId, Rate,
 *        RateMessage} -> 204, the rating is stored with the call.
 *   VideoChatService/GetCallsHistory -> {Calls [{SpecialistId, SpecialistName, SpecialistSkill,
 *        CallDateUtc, SpecialistAvailability, Ratings [{Rating, Question}]}]}, newest first.
 * Users given `<name>.videoChat=true` have the VIDEO_CHAT feature and its menu item; others are
 * refused (403).
 * Test hooks: grant(user) gives a user the feature; calls(user) the user's calls; rateEnabled.
 */
package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoChatStub {

    public static final class Specialist {
        public final String id, name, skill;
        public String availability;

        Specialist(String id, String name, String skill, String availability) {
            this.id = id;
            this.name = name;
            this.skill = skill;
            this.availability = availability;
        }
    }

    public static final class Call {
        public final String roomId = "room-" + UUID.randomUUID(), token = UUID.randomUUID().toString(),
                taskId = "task-" + UUID.randomUUID();
        public final Specialist specialist;
        public final Instant date = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS);
        /** "waiting" until cancelled ("cancelled") or ended ("ended"). */
        public volatile String state = "waiting";
        public volatile Integer rating;
        public volatile String ratingMessage;

        Call(Specialist specialist) {
            this.specialist = specialist;
        }
    }

    /** Skill id -> {title, description}. */
    private final Map<String, String[]> skills = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private final Map<String, Specialist> specialists = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<Call>> calls = new ConcurrentHashMap<>();
    private final UserSettingsStub settings;
    /** Whether the settings let members rate their calls. */
    public volatile boolean rateEnabled = true;

    VideoChatStub(Properties props, Map<String, MwStub.User> users, UserSettingsStub settings) {
        this.settings = settings;
        for (String entry : props.getProperty("videoChat.skills", "").split(",")) {
            String[] parts = entry.trim().split(":", 3);
            if (parts.length == 3) skills.put(parts[0], new String[]{parts[1], parts[2]});
        }
        for (String entry : props.getProperty("videoChat.specialists", "").split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 4) specialists.put(parts[0], new Specialist(parts[0], parts[1], parts[2], parts[3]));
        }
        for (String entry : props.getProperty("videoChat.sessions", "").split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 2) sessions.put(parts[0], parts[1]);
        }
        for (MwStub.User user : users.values()) {
            if (Boolean.parseBoolean(props.getProperty(user.name + ".videoChat"))) grant(user.name);
        }
    }

    /** Gives [user] the VIDEO_CHAT feature and its quick-launch and main-menu item. */
    public void grant(String user) {
        UserSettingsStub.Settings s = settings.of(user);
        UserSettingsStub.Item item = new UserSettingsStub.Item("Video chat", "icon_call", "NATIVE", "/video-chat", "VIDEO_CHAT");
        s.quickLaunch.add(item);
        UserSettingsStub.Group group = new UserSettingsStub.Group("Video chat", "icon_call");
        group.items.add(item);
        s.menu.add(group);
        UserSettingsStub.Feature feature = new UserSettingsStub.Feature("VIDEO_CHAT");
        feature.settings = ",\"VideoChatSettings\":{}";
        s.features.add(feature);
    }

    public List<Call> calls(String user) {
        return calls.computeIfAbsent(user, name -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The answer to one call ("VideoChatService/<Method>") of [user]: {code, JSON body}. */
    Object[] handle(String method, String body, String user) {
        boolean granted = false;
        for (UserSettingsStub.Feature f : settings.of(user).features) granted |= f.id.equals("VIDEO_CHAT");
        if (!granted) return error(403, "Video chat is not available to you.");
        switch (method) {
            case "GetSettings": return ok(settings());
            case "GetCallsHistory": return ok(history(user));
            case "CallBySkill": {
                String skill = MwStub.field(body, "Id");
                Specialist found = null;
                for (Specialist s : specialists.values()) {
                    if (s.skill.equals(skill) && !"Offline".equals(s.availability) && (found == null || "Available".equals(s.availability))) found = s;
                }
                return place(user, found);
            }
            case "CallBySpecialist": return place(user, specialists.get(String.valueOf(MwStub.field(body, "Id"))));
            case "CallBySession": {
                String specialist = sessions.get(String.valueOf(MwStub.field(body, "SessionId")));
                return place(user, specialist == null ? null : specialists.get(specialist));
            }
            case "CancelCall":
            case "CancelCallWithTask": {
                Call call = find(user, MwStub.field(body, "VideoRoomId"));
                if (call != null && call.state.equals("waiting")) call.state = method.equals("CancelCall") ? "ended" : "cancelled";
                return new Object[]{204, ""};
            }
            case "RateCall": {
                Call call = find(user, MwStub.field(body, "RoomId"));
                if (call == null) return error(404, "No such call.");
                call.ratingMessage = MwStub.field(body, "RateMessage");
                call.rating = Integer.valueOf(MwStub.field(body, "Rate"));
                return new Object[]{204, ""};
            }
            default: return error(404, "Not a video chat call: " + method);
        }
    }

    private Object[] place(String user, Specialist specialist) {
        if (specialist == null) return error(404, "No specialist can take this call.");
        Call call = new Call(specialist);
        calls(user).add(call);
        return ok(",\"VideoRoomId\":" + MwStub.q(call.roomId) + ",\"RoomAccessToken\":" + MwStub.q(call.token)
                + ",\"TaskId\":" + MwStub.q(call.taskId));
    }

    private Call find(String user, String roomId) {
        for (Call call : calls(user)) {
            if (call.roomId.equals(roomId)) return call;
        }
        return null;
    }

    private String settings() {
        StringBuilder list = new StringBuilder();
        synchronized (skills) {
            for (Map.Entry<String, String[]> skill : skills.entrySet()) {
                String availability = "Offline";
                for (Specialist s : specialists.values()) {
                    if (s.skill.equals(skill.getKey()) && !"Available".equals(availability)) availability = s.availability;
                }
                list.append(list.length() == 0 ? "" : ",").append("{\"Id\":").append(MwStub.q(skill.getKey()))
                        .append(",\"Title\":").append(MwStub.q(skill.getValue()[0])).append(",\"Description\":")
                        .append(MwStub.q(skill.getValue()[1])).append(",\"Availability\":").append(MwStub.q(availability)).append('}');
            }
        }
        return ",\"SpecialistSkills\":[" + list + "],\"SpecialistListSettings\":{\"WelcomeMessageTitle\":\"Talk to us\","
                + "\"WelcomeMessageText\":\"Pick a topic to see a specialist on video.\"},\"CallSettings\":{\"SearchingSpecialistMessage\":"
                + "\"Looking for a specialist...\",\"RecordingMessage\":\"This call may be recorded.\"},\"IsRateEnabled\":" + rateEnabled + ","
                + "\"RatingSettings\":{\"Question\":\"How was your call?\",\"RatingMessages\":[{\"Rating\":1,\"Message\":\"Sorry to hear that.\"},"
                + "{\"Rating\":5,\"Message\":\"Thank you!\"}],\"Rates\":[{\"Rate\":1,\"Question\":\"What went wrong?\"},"
                + "{\"Rate\":5,\"Question\":\"What did you like?\"}]}";
    }

    private String history(String user) {
        List<Call> list = new ArrayList<>(calls(user));
        Collections.reverse(list);
        StringBuilder out = new StringBuilder();
        for (Call call : list) {
            String ratings = call.rating == null ? "" : "{\"Rating\":" + call.rating + ",\"Question\":\"How was your call?\"}";
            out.append(out.length() == 0 ? "" : ",").append("{\"SpecialistId\":").append(MwStub.q(call.specialist.id))
                    .append(",\"SpecialistName\":").append(MwStub.q(call.specialist.name)).append(",\"SpecialistSkill\":")
                    .append(MwStub.q(skills.getOrDefault(call.specialist.skill, new String[]{call.specialist.skill})[0]))
                    .append(",\"CallDateUtc\":").append(MwStub.q(call.date.toString())).append(",\"SpecialistAvailability\":")
                    .append(MwStub.q(call.specialist.availability)).append(",\"Ratings\":[").append(ratings).append("]}");
        }
        return ",\"Calls\":[" + out + "]";
    }

    private static Object[] ok(String fields) {
        return new Object[]{200, "{\"Success\":true" + fields + "}"};
    }

    private static Object[] error(int code, String message) {
        return new Object[]{code, "{\"Success\":false,\"Error\":{\"Type\":\"GeneralError\",\"Message\":" + MwStub.q(message) + "}}"};
    }
}
