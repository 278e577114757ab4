/*
 * STUB (stand-in): the BAM server and the middleware's BamService, MwStub's part (the IWS config
 * names <this server>/mw/v5.0/rest/BamService/ as the BAM server's URL). State in memory: each
 * user's public key per installation, the approval requests (sessions) and their outcomes, the
 * nonces handed out and the users' biometric statuses.
 *   With "Authorization: Bearer <AccessToken>" and X-AST-InstallationId:
 *   BamService/RegisterKey {UserPublicKey (Base64 X.509), BiometricStatus} -> {Success}
 *   BamService/GetToken -> {Success, Nonce} (Base64; good for one signed request of that user)
 *   Signed requests, JSON {Nonce, Payload {TenantId, UserId, DeviceId, ...}, RequestSignature}: the
 *   signature (SHA256withRSA over the payload's signed text and the decoded nonce) is checked with
 *   the key registered for UserId on DeviceId.
 *   BamService/UserAuth {... AuthResult, RequestToken, CorrelationId} -> {Success, Result}: Result
 *        is Success for the session's own nonce and token, a good signature and AuthResult
 *        Success, else Blocked.
 *   BamService/UpdateBiometricStatus {... BiometricStatus} (a GetToken nonce) -> {Success}, or
 *        Error INVALID_SIGNATURE.
 * Test hooks: request(user) starts an approval and gives its push's data; outcomes gives each
 * session's Result by CorrelationId; rekey(user) registers another key for the user on every
 * installation (the app's signatures then fail); statuses gives each user's last biometric status.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BamStub {
    private static final class Session {
        final String user, nonce, requestToken;

        Session(String user, String nonce, String requestToken) {
            this.user = user;
            this.nonce = nonce;
            this.requestToken = requestToken;
        }
    }

    /** "user|installation" to the registered public key. */
    private final Map<String, PublicKey> keys = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    public final Map<String, String> outcomes = new ConcurrentHashMap<>();
    public final Map<String, String> statuses = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** An approval request for user's sign-in: the data of the push that asks the device. */
    public Map<String, String> request(String user) {
        String correlationId = UUID.randomUUID().toString();
        Session session = new Session(user, nonce(), UUID.randomUUID().toString());
        sessions.put(correlationId, session);
        return Map.of("bamSession", "{\"CorrelationId\":" + MwStub.q(correlationId) + ",\"Nonce\":" + MwStub.q(session.nonce)
                + ",\"RequestToken\":" + MwStub.q(session.requestToken) + ",\"RequestUserId\":" + MwStub.q(user) + ",\"QuickLogin\":false}");
    }

    public void rekey(String user) throws Exception {
        PublicKey other = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic();
        keys.replaceAll((key, value) -> key.startsWith(user + "|") ? other : value);
    }

    /** A BamService call; user and installation are the caller's (null when not signed in). */
    String handle(String call, String body, MwStub.User user, String installation) throws Exception {
        body = body.replace("\\/", "/");  // the app's JSON library escapes the slashes of Base64 text
        switch (call) {
            case "BamService/RegisterKey":
            case "BamService/GetToken": {
                if (user == null) return error("SESSION_NOT_FOUND_ERROR", "Not signed in.");
                if (call.endsWith("GetToken")) {
                    String nonce = nonce();
                    nonces.add(nonce);
                    return "{\"Success\":true,\"Nonce\":" + MwStub.q(nonce) + "}";
                }
                byte[] encoded = Base64.getDecoder().decode(MwStub.field(body, "UserPublicKey"));
                keys.put(user.name + "|" + installation, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded)));
                statuses.put(user.name, MwStub.field(body, "BiometricStatus"));
                return "{\"Success\":true}";
            }
            case "BamService/UserAuth": {
                String correlationId = MwStub.field(body, "CorrelationId");
                Session session = correlationId == null ? null : sessions.remove(correlationId);
                String result = session != null && session.user.equals(MwStub.field(body, "UserId"))
                        && session.nonce.equals(MwStub.field(body, "Nonce")) && session.requestToken.equals(MwStub.field(body, "RequestToken"))
                        && verified(body, MwStub.field(body, "RequestToken") + "_" + MwStub.field(body, "AuthResult"))
                        && "Success".equals(MwStub.field(body, "AuthResult")) ? "Success" : "Blocked";
                if (correlationId != null) outcomes.put(correlationId, result);
                return "{\"Success\":true,\"Result\":" + MwStub.q(result) + "}";
            }
            case "BamService/UpdateBiometricStatus": {
                if (!nonces.remove(String.valueOf(MwStub.field(body, "Nonce"))) || !verified(body, MwStub.field(body, "BiometricStatus"))) {
                    return error("INVALID_SIGNATURE", "The request's signature is not valid.");
                }
                statuses.put(MwStub.field(body, "UserId"), MwStub.field(body, "BiometricStatus"));
                return "{\"Success\":true}";
            }
            default:
                return error("GeneralError", "Not a BamService call: " + call);
        }
    }

    /** Whether the signature holds for "TenantId_DeviceId_UserId_<rest>" and the nonce. */
    private boolean verified(String body, String rest) throws Exception {
        String userId = MwStub.field(body, "UserId"), deviceId = MwStub.field(body, "DeviceId");
        PublicKey key = keys.get(userId + "|" + deviceId);
        if (key == null) return false;
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update((MwStub.field(body, "TenantId") + "_" + deviceId + "_" + userId + "_" + rest).getBytes(StandardCharsets.UTF_8));
        signature.update(Base64.getDecoder().decode(MwStub.field(body, "Nonce")));
        return signature.verify(Base64.getDecoder().decode(MwStub.field(body, "RequestSignature")));
    }

    private String nonce() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String error(String type, String message) {
        return "{\"Success\":false,\"Error\":{\"Type\":" + MwStub.q(type) + ",\"Message\":" + MwStub.q(message) + "}}";
    }
}
