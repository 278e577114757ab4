/*
 * STAND-IN (tests under Robolectric): the native media layer of the video SDK
 * (com.twilio:video-android) and Twilio's media servers. The SDK's Java classes run as they are;
 * its native WebRTC library does not load on the JVM, so these Robolectric shadows take its place
 * where the SDK would reach it: Video.connect joins a room held here (connected at once, no media),
 * the media factory makes the local audio and data tracks with no device behind them, a data
 * track's message is recorded, Room.disconnect leaves the room. The camera (ShadowCamera2Capturer,
 * ShadowLocalVideoTrack: a video track with no camera or encoder behind it) and the member's side
 * of the room (ShadowLocalParticipant) record the video tracks the member publishes. The other side of the call is the
 * test's: join() brings a participant (the specialist) in, sendData() sends a message on its data
 * track, leave() takes it out.
 * Use: @Config(instrumentedPackages = ["com.twilio.video"], shadows = [ShadowVideo, ShadowRoom,
 * ShadowMediaFactory, ShadowLocalDataTrack]); for video also ShadowCamera2Capturer,
 * ShadowLocalVideoTrack and ShadowLocalParticipant.
 */
package videoroom;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.twilio.video.ConnectOptions;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.Camera2Capturer;
import com.twilio.video.LocalDataTrack;
import com.twilio.video.LocalParticipant;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.RemoteDataTrack;
import com.twilio.video.RemoteDataTrackPublication;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.Room;
import com.twilio.video.TrackPriority;
import com.twilio.video.Video;
import com.twilio.video.VideoEncodingMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

public final class VideoRoomStandIn {

    /** A member's connection to a room. */
    public static final class Connection {
        public final Room room;
        public final Room.Listener listener;
        public final String roomName, token;
        public final List<LocalDataTrack> dataTracks;
        /** The messages the member sent on its data track. */
        public final List<String> sent = new CopyOnWriteArrayList<>();
        public volatile RemoteParticipant participant;
        public volatile boolean disconnected;
        /** The member's side of the room, and the video tracks it publishes (until unpublished). */
        volatile LocalParticipant localParticipant;
        public final List<LocalVideoTrack> videoTracks = new CopyOnWriteArrayList<>();

        Connection(Room room, Room.Listener listener, String roomName, String token, List<LocalDataTrack> dataTracks) {
            this.room = room;
            this.listener = listener;
            this.roomName = roomName;
            this.token = token;
            this.dataTracks = dataTracks;
        }
    }

    /** The connections by room name, latest last. */
    public static final Map<String, Connection> rooms = new ConcurrentHashMap<>();

    private VideoRoomStandIn() {
    }

    public static Connection connection(String roomName) {
        return rooms.get(roomName);
    }

    /** [identity] joins the room, as the specialist does from the other end. */
    public static RemoteParticipant join(String roomName, String identity) {
        Connection c = rooms.get(roomName);
        RemoteParticipant participant = ReflectionHelpers.callConstructor(RemoteParticipant.class, from(String.class, identity),
                from(String.class, "PA-" + identity), from(List.class, new ArrayList<>()), from(List.class, new ArrayList<>()),
                from(List.class, new ArrayList<>()), from(Handler.class, new Handler(Looper.getMainLooper())), from(long.class, 1L));
        c.participant = participant;
        c.listener.onParticipantConnected(c.room, participant);
        return participant;
    }

    /** The participant sends [message] on its data track (subscribed to on the first message). */
    @SuppressWarnings("unchecked")
    public static void sendData(String roomName, String message) {
        Connection c = rooms.get(roomName);
        RemoteDataTrack track = ReflectionHelpers.callConstructor(RemoteDataTrack.class, from(boolean.class, true), from(boolean.class, true),
                from(boolean.class, true), from(int.class, -1), from(int.class, -1), from(String.class, "MT-data"), from(String.class, "data"),
                from(long.class, 1L));
        RemoteDataTrackPublication publication = ReflectionHelpers.callConstructor(RemoteDataTrackPublication.class, from(boolean.class, true),
                from(boolean.class, true), from(String.class, "MT-data"), from(String.class, "data"), from(TrackPriority.class, TrackPriority.STANDARD));
        RemoteParticipant.Listener participantListener =
                ((AtomicReference<RemoteParticipant.Listener>) ReflectionHelpers.getField(c.participant, "listenerReference")).get();
        participantListener.onDataTrackSubscribed(c.participant, publication, track);
        RemoteDataTrack.Listener trackListener = ReflectionHelpers.getField(track, "listener");
        trackListener.onMessage(track, message);
    }

    /** The participant leaves the room. */
    public static void leave(String roomName) {
        Connection c = rooms.get(roomName);
        c.listener.onParticipantDisconnected(c.room, c.participant);
    }

    @Implements(value = Video.class, isInAndroidSdk = false)
    public static class ShadowVideo {
        /** Joins the room of the options: connected once the main looper runs. */
        @Implementation
        protected static Room connect(Context context, ConnectOptions options, Room.Listener listener) {
            String name = ReflectionHelpers.callInstanceMethod(options, "getRoomName");
            String token = ReflectionHelpers.callInstanceMethod(options, "getAccessToken");
            List<LocalDataTrack> dataTracks = ReflectionHelpers.callInstanceMethod(options, "getDataTracks");
            Room room = ReflectionHelpers.callConstructor(Room.class, from(Context.class, context), from(String.class, name),
                    from(Handler.class, new Handler(Looper.getMainLooper())), from(Room.Listener.class, listener));
            rooms.put(name, new Connection(room, listener, name, token, dataTracks));
            new Handler(Looper.getMainLooper()).post(() -> {
                ReflectionHelpers.setField(room, "state", Room.State.CONNECTED);
                listener.onConnected(room);
            });
            return room;
        }
    }

    @Implements(value = Room.class, isInAndroidSdk = false)
    public static class ShadowRoom {
        @RealObject
        Room realRoom;

        /** Leaves the room; the listener hears it with no error, as when the member leaves. */
        @Implementation
        protected void disconnect() {
            for (Connection c : rooms.values()) {
                if (c.room != realRoom || c.disconnected) continue;
                c.disconnected = true;
                ReflectionHelpers.setField(realRoom, "state", Room.State.DISCONNECTED);
                new Handler(Looper.getMainLooper()).post(() -> c.listener.onDisconnected(realRoom, null));
            }
        }

        /** The member in the room: a participant with no media connection behind it. */
        @Implementation
        protected LocalParticipant getLocalParticipant() {
            for (Connection c : rooms.values()) {
                if (c.room != realRoom || c.disconnected) continue;
                if (c.localParticipant == null) {
                    c.localParticipant = ReflectionHelpers.callConstructor(LocalParticipant.class, from(long.class, 1L),
                            from(String.class, "PA-member"), from(String.class, "member"), from(String.class, "US"),
                            from(List.class, new ArrayList<>()), from(List.class, new ArrayList<>()), from(List.class, new ArrayList<>()),
                            from(VideoEncodingMode.class, VideoEncodingMode.AUTO), from(Handler.class, new Handler(Looper.getMainLooper())));
                }
                return c.localParticipant;
            }
            return null;
        }
    }

    /** The SDK's media factory: tracks with no microphone or network behind them. */
    @Implements(className = "com.twilio.video.MediaFactory", isInAndroidSdk = false)
    public static class ShadowMediaFactory {
        private static Object factory;

        @Implementation
        protected static Object instance(Object owner, Context context) {
            if (factory == null) factory = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(
                    VideoRoomStandIn.class.getClassLoader(), "com.twilio.video.MediaFactory"));
            return factory;
        }

        @Implementation
        protected LocalAudioTrack createAudioTrack(Context context, boolean enabled, com.twilio.video.AudioOptions options, String name) {
            return ReflectionHelpers.callConstructor(LocalAudioTrack.class, from(long.class, 1L), from(String.class, "audio-track"),
                    from(String.class, name == null ? "microphone" : name), from(boolean.class, enabled), from(Context.class, context));
        }

        @Implementation
        protected LocalDataTrack createDataTrack(Context context, boolean ordered, int maxPacketLifeTime, int maxRetransmits, String name) {
            return ReflectionHelpers.callConstructor(LocalDataTrack.class, from(long.class, 1L), from(boolean.class, true),
                    from(boolean.class, ordered), from(boolean.class, true), from(int.class, maxPacketLifeTime), from(int.class, maxRetransmits),
                    from(String.class, "data-track"), from(String.class, name == null ? "data" : name), from(Context.class, context));
        }

        @Implementation
        protected void release(Object owner) {
        }
    }

    @Implements(value = LocalDataTrack.class, isInAndroidSdk = false)
    public static class ShadowLocalDataTrack {
        @RealObject
        LocalDataTrack realTrack;

        /** The message goes to the room: recorded on the connection that sends this track. */
        @Implementation
        protected void nativeStringSend(long handle, String message) {
            for (Connection c : rooms.values()) {
                if (c.dataTracks.contains(realTrack)) c.sent.add(message);
            }
        }
    }

    /** The camera: nothing opened. */
    @Implements(value = Camera2Capturer.class, isInAndroidSdk = false)
    public static class ShadowCamera2Capturer {
        @Implementation
        protected void __constructor__(Context context, String cameraId, Camera2Capturer.Listener listener,
                com.twilio.video.VideoFrameProcessor processor, Handler handler) {
        }
    }

    /** A video track with no camera or encoder behind it. */
    @Implements(value = LocalVideoTrack.class, isInAndroidSdk = false)
    public static class ShadowLocalVideoTrack {
        @Implementation
        protected static LocalVideoTrack create(Context context, boolean enabled, tvi.webrtc.VideoCapturer capturer) {
            return ReflectionHelpers.callConstructor(LocalVideoTrack.class, from(long.class, 1L), from(boolean.class, enabled),
                    from(tvi.webrtc.VideoCapturer.class, capturer), from(com.twilio.video.VideoFormat.class, null),
                    from(tvi.webrtc.VideoTrack.class, null), from(String.class, "video-track"), from(String.class, "camera"),
                    from(Context.class, context), from(tvi.webrtc.SurfaceTextureHelper.class, null), from(tvi.webrtc.VideoSource.class, null));
        }

        @Implementation
        protected void __constructor__(long handle, boolean enabled, tvi.webrtc.VideoCapturer capturer, com.twilio.video.VideoFormat format,
                tvi.webrtc.VideoTrack track, String hash, String name, Context context, tvi.webrtc.SurfaceTextureHelper helper,
                tvi.webrtc.VideoSource source) {
        }

        @Implementation
        protected void release() {
        }
    }

    /** The member's side of the room: the video tracks it publishes are recorded on its connection. */
    @Implements(value = LocalParticipant.class, isInAndroidSdk = false)
    public static class ShadowLocalParticipant {
        @RealObject
        LocalParticipant realParticipant;

        @Implementation
        protected boolean publishTrack(LocalVideoTrack track) {
            for (Connection c : rooms.values()) {
                if (c.localParticipant == realParticipant) c.videoTracks.add(track);
            }
            return true;
        }

        @Implementation
        protected boolean unpublishTrack(LocalVideoTrack track) {
            for (Connection c : rooms.values()) {
                if (c.localParticipant == realParticipant) c.videoTracks.remove(track);
            }
            return true;
        }
    }
}
