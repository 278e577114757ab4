/*
 * STUB (stand-in): the middleware's secure (client-auth) sign-in, MwStub's part for the calls the
 * app makes when the IWS config's srvClient_Auth is on.
 *   AuthService/Authenticate {Scope OFX, Device {InstallationId}} -> event CredentialsRequired
 *        {Session, Data1 = Base64 of the server's fresh P-256 public point, 0x04|X|Y}
 *   AuthService/SecureSignIn {Session, Login, Password, Data2, Data3, Tag} -> as SignIn: the app's
 *        point Data2 and the server's key give the ECDH secret; Base64(SHA-256(secret)) is the HMAC
 *        key and the PBKDF2WithHmacSHA1 password (salt Tag, 10 rounds, 384 bits: AES key|IV) for the
 *        AES/CBC Login and Password; Data3 must be HMAC-SHA256(login+password+installationId+Data2+Tag),
 *        else Error AuthenticationError.
 * Test hook: verified counts the signatures that checked out.
 */
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class ClientAuthStub {
    /** A started secure session: the server's key pair and the app's installation id. */
    private record Pending(KeyPair keys, String installationId) {
    }

    private final MwStub mw;
    private final Map<String, Pending> sessions = new ConcurrentHashMap<>();
    public final AtomicInteger verified = new AtomicInteger();

    public ClientAuthStub(MwStub mw) {
        this.mw = mw;
    }

    public String authenticate(String body) {
        KeyPair keys;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        String id = UUID.randomUUID().toString();
        sessions.put(id, new Pending(keys, MwStub.field(body, "InstallationId")));
        String point = Base64.getEncoder().encodeToString(encodePoint((ECPublicKey) keys.getPublic()));
        return "{\"Success\":true,\"Event\":{\"Type\":\"CredentialsRequired\"},\"Session\":" + MwStub.q(id)
                + ",\"Data1\":" + MwStub.q(point) + "}";
    }

    public String secureSignIn(String body) {
        Pending pending = sessions.remove(String.valueOf(MwStub.field(body, "Session")));
        if (pending == null) return error("SESSION_NOT_FOUND_ERROR", "Your session has expired.");
        String[] credentials;
        try {
            credentials = verify(pending.keys().getPrivate(), pending.installationId(), MwStub.field(body, "Login"),
                    MwStub.field(body, "Password"), MwStub.field(body, "Data2"), MwStub.field(body, "Data3"), MwStub.field(body, "Tag"));
        } catch (GeneralSecurityException | RuntimeException e) {
            credentials = null;
        }
        if (credentials == null) return error("AuthenticationError", "Invalid username or password.");
        verified.incrementAndGet();
        return mw.signIn(credentials[0], credentials[1]);
    }

    /** The decrypted login and password when the signature checks out, else null. */
    public static String[] verify(PrivateKey serverKey, String installationId, String login, String password,
                                  String data2, String data3, String tag) throws GeneralSecurityException {
        byte[] point = Base64.getDecoder().decode(data2);
        ECPublicKeySpec spec = new ECPublicKeySpec(new ECPoint(new BigInteger(1, Arrays.copyOfRange(point, 1, 33)),
                new BigInteger(1, Arrays.copyOfRange(point, 33, 65))), ((ECPrivateKey) serverKey).getParams());
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(serverKey);
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(spec), true);
        String secret = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()));
        byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                new PBEKeySpec(secret.toCharArray(), tag.getBytes(StandardCharsets.UTF_8), 10, 384)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(derived, 0, 32, "AES"), new IvParameterSpec(derived, 32, 16));
        String name = new String(cipher.doFinal(Base64.getDecoder().decode(login)), StandardCharsets.UTF_8);
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(password)), StandardCharsets.UTF_8);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal((name + plain + installationId + data2 + tag).getBytes(StandardCharsets.UTF_8));
        return MessageDigest.isEqual(expected, Base64.getDecoder().decode(data3)) ? new String[] {name, plain} : null;
    }

    private static String error(String type, String message) {
        return "{\"Success\":false,\"Error\":{\"Type\":" + MwStub.q(type) + ",\"Message\":" + MwStub.q(message) + "}}";
    }

    /** The uncompressed point 0x04|X|Y of a P-256 key, each coordinate 32 bytes. */
    public static byte[] encodePoint(ECPublicKey key) {
        byte[] out = new byte[65];
        out[0] = 4;
        copyFixed(key.getW().getAffineX(), out, 1);
        copyFixed(key.getW().getAffineY(), out, 33);
        return out;
    }

    private static void copyFixed(BigInteger value, byte[] out, int offset) {
        byte[] bytes = value.toByteArray();
        int length = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - length, out, offset + 32 - length, length);
    }
}
