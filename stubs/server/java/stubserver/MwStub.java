/*
 * STUB (stand-in): the middleware REST API's part of the stub server, under /mw/ (the app calls
 * <mw url>v5.0/rest/<Service>/<Method>, JSON with PascalCase names). State in memory: the users
 * read from stubs/server/mw/users.properties (see its header), their sign-in sessions and tokens.
 *   StatusService/GetServerTime         -> {UtcNow}
 *   AuthService/SignIn {Login, Password} -> the next step of the sign-in, or an error:
 *        event ForcePasswordChange | AgreementRequired {Session, AgreementSettings} |
 *        OtpChannelSelection {Session, OtpChannels} (several channels) |
 *        OneTimePinRequired {Session, Message} (one channel: the PIN is "sent" to it) |
 *        success {AccessToken, RefreshToken, ExpiresIn, WebAccessToken, WebSessionId, MemberAccounts};
 *        a wrong password -> Error AuthenticationError; maxFailedAttempts in a row, or a locked
 *        user -> Error USER_LOCKOUT_ERROR.
 *   AuthService/Agreement {Session, Acceptance}, AuthService/OtpChannel {Session, ChannelId},
 *   AuthService/Pin {Session, Pin} (a wrong PIN -> Error OTP_VALIDATION_ERROR) -> the next step.
 *   With "Authorization: Bearer <AccessToken>":
 *   UserSettingsService/* (UserSettingsStub, settings); AccountsService/* (AccountsStub, accounts);
 *   InternalTransferService/* (TransfersStub, transfers); SkipAPayService/* (SkipAPayStub, skipAPay).
 *   PushNotificationService/GetInfoMessage (PushStub, push; no sign-in needed).
 *   BamService/* (BamStub, bam: the BAM server and the key registration).
 *   VideoChatService/* (VideoChatStub, videoChat).
 *   BiometricService/UpdateFeatures (BiometricStub, biometrics).
 *   RdcService/*, RdcMultiCheckService/* (RdcStub, check deposits).
 *   AnalyticsService/events (AnalyticsStub, analytics: the events received, also those that other
 *        requests carry in their AuditEvents; no sign-in needed).
 *   AuthService/Authenticate {RefreshToken} -> {AccessToken, ExpiresIn, MemberAccounts} (a new token for
 *        the user the refresh token was given to at sign-in, within refreshTokenLifetime seconds; the
 *        quick balance sheet and the session's refresh use it), else Error SESSION_NOT_FOUND_ERROR.
 * Tokens last tokenLifetime seconds (ExpiresIn; nothing expires them here).
 * Test hooks: user(name) gives the live user (agreementPending, otpChannels, sentPin, locked...).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each middleware call by the path after PREFIX. handle reads the body first, then answers
 * a refresh (an Authenticate body carrying a RefreshToken) before the switch's client-auth
 * Authenticate case can take it. It then hands analytics, BAM, transfer, skip-a-pay, video-chat
 * and check-deposit calls to their stubs, and the rest go to the switch. A sign-in runs signIn,
 * which counts failures while holding the User object's monitor, and then nextStep on a sessions
 * entry. nextStep steps through password change, agreement and PIN until it issues the bearer,
 * refresh and web tokens that userOf and refresh look up.
 */
public final class MwStub implements HttpHandler {
    public static final String PREFIX = "/mw/v5.0/rest/";

    public static final class Account {
        public final String id;
        public final String type;
        public final String name;
        public BigDecimal balance;

        Account(String id, String type, String name, BigDecimal balance) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.balance = balance;
        }
    }

    public static final class User {
        public final String name;
        public String password;
        public boolean agreementPending;
        public boolean forcePasswordChange;
        /** Each "Type:address" (Sms, Email, VoiceCall); the channel id is its index. */
        public final List<String> otpChannels = new ArrayList<>();
        /** The last PIN "sent", and where to. */
        public volatile String sentPin;
        public volatile String pinSentTo;
        public int failedAttempts;
        public boolean locked;
        public final List<Account> accounts = new ArrayList<>();

        User(String name) {
            this.name = name;
        }
    }

    private static final class Session {
        final User user;
        boolean otpPassed;

        Session(User user) {
            this.user = user;
        }
    }

    public int maxFailedAttempts = 3;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    public final Map<String, User> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> refreshTokenExpiry = new ConcurrentHashMap<>();
    public long refreshTokenLifetime = 30 * 24 * 3600;
    /** The web sessions given at sign-in (WebSessionId), for the web site's pages (WebStub). */
    public final Map<String, User> webSessions = new ConcurrentHashMap<>();
    public final UserSettingsStub settings = new UserSettingsStub();
    public final BiometricStub biometrics = new BiometricStub();
    public int tokenLifetime = 900;
    private final Random random = new Random();
    public final ClientAuthStub clientAuth = new ClientAuthStub(this);
    public final AccountsStub accounts;
    public final TransfersStub transfers;
    public final SkipAPayStub skipAPay = new SkipAPayStub();
    public final PushStub push = new PushStub();
    public final BamStub bam = new BamStub();
    public final VideoChatStub videoChat;
    public final RdcStub rdc;
    public final AnalyticsStub analytics = new AnalyticsStub();

    public MwStub(File usersFile) throws IOException {
        Properties props = new Properties();
        try (Reader in = new FileReader(usersFile)) {
            props.load(in);
        }
        maxFailedAttempts = Integer.parseInt(props.getProperty("maxFailedAttempts", "3"));
        for (String key : props.stringPropertyNames()) {
            if (!key.endsWith(".password")) continue;
            String name = key.substring(0, key.length() - ".password".length());
            User user = new User(name);
            user.password = props.getProperty(key);
            user.agreementPending = Boolean.parseBoolean(props.getProperty(name + ".agreementPending"));
            user.forcePasswordChange = Boolean.parseBoolean(props.getProperty(name + ".forcePasswordChange"));
            user.locked = Boolean.parseBoolean(props.getProperty(name + ".locked"));
            for (String channel : props.getProperty(name + ".otpChannels", "").split(",")) {
                if (!channel.isBlank()) user.otpChannels.add(channel.trim());
            }
            for (String account : props.getProperty(name + ".accounts", props.getProperty("accounts", "")).split(",")) {
                String[] parts = account.trim().split(":");
                if (parts.length == 3) {
                    user.accounts.add(new Account(name + "-" + (user.accounts.size() + 1), parts[0], parts[1], new BigDecimal(parts[2])));
                }
            }
            users.put(name, user);
        }
        accounts = new AccountsStub(props, users);
        transfers = new TransfersStub(accounts);
        videoChat = new VideoChatStub(props, users, settings);
        rdc = new RdcStub(props, users);
        for (String name : users.keySet()) {
            if (Boolean.parseBoolean(props.getProperty(name + ".rdcMenu"))) UserSettingsStub.withDeposit(settings.of(name));
        }
    }

    /** The live state of a user of the data file (null for an unknown name). */
    public User user(String name) {
        return users.get(name);
    }

    /** The signed-in user of a request ("Authorization: Bearer <token>"), or null. */
    public User userOf(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        String body = StubServer.readBody(exchange);
        String answer;
        if (call.equals("AuthService/Authenticate") && field(body, "RefreshToken") != null) {
            StubServer.send(exchange, 200, "application/json", refresh(field(body, "RefreshToken")));
            return;
        }
        if (call.startsWith("AnalyticsService/")) {
            if (analytics.failing) { StubServer.send(exchange, 500, "text/plain", "Analytics unavailable"); return; }
            analytics.record(call, body);
            StubServer.send(exchange, 200, "application/json", "{\"Success\":true}");
            return;
        }
        if (body.contains("\"AuditEvents\"")) analytics.record(call, body);  // events sent along with a request
        if (call.startsWith("BamService/")) {
            try {
                StubServer.send(exchange, 200, "application/json", bam.handle(call, body, userOf(exchange), exchange.getRequestHeaders().getFirst("X-AST-InstallationId")));
            } catch (Exception e) {
                StubServer.send(exchange, 500, "text/plain", String.valueOf(e));
            }
            return;
        }
        if (call.startsWith("InternalTransferService/") || call.startsWith("SkipAPayService/")) {
            User user = userOf(exchange);
            if (user == null) { StubServer.send(exchange, 401, "text/plain", "Not signed in"); return; }
            StubServer.send(exchange, 200, "application/json", call.startsWith("Skip") ? skipAPay.handle(call, user, body) : transfers.handle(call, user, body));
            return;
        }
        if (call.startsWith("VideoChatService/") && userOf(exchange) != null) {
            Object[] reply = videoChat.handle(call.substring("VideoChatService/".length()), body, userOf(exchange).name);
            StubServer.send(exchange, (Integer) reply[0], "application/json", (String) reply[1]);
            return;
        }
        if (call.startsWith("RdcService/") || call.startsWith("RdcMultiCheckService/")) {
            User user = userOf(exchange);
            answer = user == null ? null : rdc.handle(call, body, user, exchange.getRequestHeaders().getFirst("X-MemberToken"), exchange.getRequestURI().getQuery());
            if (answer != null) StubServer.send(exchange, 200, "application/json", answer);
            else StubServer.send(exchange, user == null ? 401 : 404, "text/plain", user == null ? "Not signed in" : "Not an RDC call: " + path);
            return;
        }
        switch (call) {
            case "StatusService/GetServerTime":
                answer = "{\"Success\":true,\"UtcNow\":" + q(LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).toString()) + "}";
                break;
            case "AuthService/Authenticate": answer = clientAuth.authenticate(body); break;
            case "AuthService/SecureSignIn": answer = clientAuth.secureSignIn(body); break;
            case "AuthService/SignIn":
                answer = signIn(field(body, "Login"), field(body, "Password"));
                break;
            case "AuthService/Agreement": {
                Session session = sessions.get(String.valueOf(field(body, "Session")));
                if (session == null) { answer = error("SESSION_NOT_FOUND_ERROR", "Your session has expired."); break; }
                if (!"ACCEPTED".equals(field(body, "Acceptance"))) { answer = error("GeneralError", "The agreement was not accepted."); break; }
                session.user.agreementPending = false;
                answer = nextStep(field(body, "Session"), session);
                break;
            }
            case "AuthService/OtpChannel": {
                Session session = sessions.get(String.valueOf(field(body, "Session")));
                if (session == null) { answer = error("SESSION_NOT_FOUND_ERROR", "Your session has expired."); break; }
                answer = sendPin(field(body, "Session"), session.user, Integer.parseInt(field(body, "ChannelId")));
                break;
            }
            case "AuthService/Pin": {
                Session session = sessions.get(String.valueOf(field(body, "Session")));
                if (session == null) { answer = error("SESSION_NOT_FOUND_ERROR", "Your session has expired."); break; }
                if (session.user.sentPin == null || !session.user.sentPin.equals(field(body, "Pin"))) {
                    answer = error("OTP_VALIDATION_ERROR", "The PIN you entered is incorrect.");
                    break;
                }
                session.user.sentPin = null;
                session.otpPassed = true;
                answer = nextStep(field(body, "Session"), session);
                break;
            }
            case "PushNotificationService/GetInfoMessage": answer = push.infoMessage(body); break;
            case "BiometricService/UpdateFeatures": {
                User user = userOf(exchange);
                if (user == null) { StubServer.send(exchange, 401, "text/plain", "Not signed in"); return; }
                answer = biometrics.updateFeatures(user.name, body);
                break;
            }
            case "UserSettingsService/GetInitialSettings":
            case "UserSettingsService/GetDeferedSettings":
            case "AccountsService/GetAccounts":
            case "AccountsService/GetTransactions": {
                User user = userOf(exchange);
                if (user == null) { StubServer.send(exchange, 401, "text/plain", "Not signed in"); return; }
                answer = call.startsWith("Accounts") ? (call.endsWith("GetAccounts") ? accounts.accounts(user) : accounts.history(body)) : call.endsWith("GetDeferedSettings")
                        ? settings.deferred(user.name, field(body, "FeatureId")) : settings.initial(user.name, StubServer.requestBase(exchange));
                break;
            }
            default:
                StubServer.send(exchange, 404, "text/plain", "Not a middleware call: " + path);
                return;
        }
        StubServer.send(exchange, 200, "application/json", answer);
    }

    String signIn(String login, String password) {
        User user = login == null ? null : users.get(login);
        if (user == null) return error("AuthenticationError", "Invalid username or password.");
        synchronized (user) {
            if (user.locked) return lockout();
            if (!user.password.equals(password)) {
                if (++user.failedAttempts >= maxFailedAttempts) {
                    user.locked = true;
                    return lockout();
                }
                return error("AuthenticationError", "Invalid username or password.");
            }
            user.failedAttempts = 0;
        }
        String id = UUID.randomUUID().toString();
        Session session = new Session(user);
        sessions.put(id, session);
        return nextStep(id, session);
    }

    /** What the session's user still has to do, or the finished sign-in. */
    private String nextStep(String id, Session session) {
        User user = session.user;
        if (user.forcePasswordChange) {
            sessions.remove(id);
            return event("ForcePasswordChange", id, ",\"Message\":\"Your password has expired. Please change it.\"");
        }
        if (user.agreementPending) {
            return event("AgreementRequired", id, ",\"AgreementSettings\":{\"AgreementHash\":\"agreement-1\",\"AgreementPath\":\"agreement.html\"}");
        }
        if (!session.otpPassed && !user.otpChannels.isEmpty()) {
            if (user.otpChannels.size() == 1) return sendPin(id, user, 0);
            StringBuilder channels = new StringBuilder();
            for (int i = 0; i < user.otpChannels.size(); i++) {
                String[] parts = user.otpChannels.get(i).split(":", 2);
                channels.append(i == 0 ? "" : ",").append("{\"Id\":").append(q(String.valueOf(i)))
                        .append(",\"Channel\":").append(q(parts[0])).append(",\"Address\":").append(q(parts[1])).append('}');
            }
            return event("OtpChannelSelection", id, ",\"OtpChannels\":[" + channels + "]");
        }
        sessions.remove(id);
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, user);
        refreshTokenExpiry.put(refreshToken, System.currentTimeMillis() + refreshTokenLifetime * 1000);
        String webSession = UUID.randomUUID().toString();
        webSessions.put(webSession, user);
        return "{\"Success\":true,\"AccessToken\":" + q(token) + ",\"RefreshToken\":" + q(refreshToken)
                + ",\"ExpiresIn\":" + tokenLifetime + ",\"WebAccessToken\":" + q(UUID.randomUUID().toString())
                + ",\"WebSessionId\":" + q(webSession)
                + "," + memberAccounts(user) + "}";
    }

    private static String memberAccounts(User user) {
        return "\"MemberAccounts\":[{\"MemberToken\":" + q("member-" + user.name) + ",\"MemberId\":\"1\",\"Name\":" + q(user.name) + "}]";
    }

    private String sendPin(String id, User user, int channel) {
        user.sentPin = String.format("%06d", random.nextInt(1_000_000));
        user.pinSentTo = user.otpChannels.get(channel).split(":", 2)[1];
        return event("OneTimePinRequired", id, ",\"Message\":" + q("A PIN was sent to " + user.pinSentTo + "."));
    }

    private String refresh(String refreshToken) {
        User user = refreshTokens.get(refreshToken);
        if (user == null || refreshTokenExpiry.getOrDefault(refreshToken, 0L) < System.currentTimeMillis()) return error("SESSION_NOT_FOUND_ERROR", "Your session has expired.");
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return "{\"Success\":true,\"AccessToken\":" + q(token) + ",\"ExpiresIn\":" + tokenLifetime + "," + memberAccounts(user) + "}";
    }

    private static String event(String type, String session, String fields) {
        return "{\"Success\":true,\"Event\":{\"Type\":" + q(type) + "},\"Session\":" + q(session) + fields + "}";
    }

    private static String lockout() {
        return error("USER_LOCKOUT_ERROR", "Your account has been locked. Please contact us.");
    }

    private static String error(String type, String message) {
        return "{\"Success\":false,\"Error\":{\"Type\":" + q(type) + ",\"Message\":" + q(message) + "}}";
    }

    /** A top-level or nested string (or number) field of a JSON body, by name ignoring case. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9.]+))", Pattern.CASE_INSENSITIVE).matcher(json);
        if (!m.find()) return null;
        return m.group(1) != null ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2);
    }

    static String q(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
