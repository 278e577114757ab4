/*
 * Reads Firebase instance-id data from the app's "com.google.android.gms.appid" preferences and
 * derives two values from it. The first is a sender id taken from the Firebase options. The second
 * is an instance id computed from a stored RSA public key. The constructor resolves the sender id
 * once, while getInstanceId reads the key on every call under a lock on the preferences object,
 * hashes the key's encoding and turns part of the hash into a short string. Either value can be
 * null when its source data is absent or malformed.
 */
package instanceid;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public final class InstanceIdStore {

    public final SharedPreferences prefs;
    public final String senderId;

    public InstanceIdStore(FirebaseApp firebaseApp) {
        // Mode 0 opens the preferences file as private to the app.
        this.prefs = firebaseApp.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", 0);
        FirebaseOptions options = firebaseApp.getOptions();
        String id = options.getGcmSenderId();
        // The application id is parsed only when no sender id is configured; an application id
        // that starts with neither "1:" nor "2:" is used unchanged.
        if (id == null) {
            String appId = options.getApplicationId();
            // App ids of the form "1:<sender>:..." or "2:<sender>:..." carry the sender id in the second part
            if (appId.startsWith("1:") || appId.startsWith("2:")) {
                String[] split = appId.split(":");
                // Exactly four colon-separated parts are required, e.g. "1:1234:android:ab" gives
                // "1234"; any other count, or an empty second part, yields null.
                if (split.length != 4) {
                    appId = null;
                } else {
                    appId = split[1];
                    if (appId.isEmpty()) {
                        appId = null;
                    }
                }
            }
            id = appId;
        }
        this.senderId = id;
    }

    public static final String[] SCOPES = new String[]{"*", "FCM", "GCM", ""};

    // Derives the id from the SHA-1 digest of the stored public key.
    public final String getInstanceId() {
        // Locking on the shared preferences object serializes this read with other code that
        // synchronizes on the same instance.
        synchronized (this.prefs) {
            SharedPreferences sharedPreferences = this.prefs;
            String string = sharedPreferences.getString("|S||P|", null);
            if (string == null) {
                return null;
            }
            Key publicKey = null;
            try {
                // Flag 8 is Base64.URL_SAFE, so the stored key must be URL-safe Base64 of an X.509
                // encoded key; a decode failure or a bad key spec ends in a null result.
                X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(string, 8));
                publicKey = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
            } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                e.toString();
            }
            if (publicKey == null) {
                return null;
            }
            byte[] encoded = publicKey.getEncoded();
            String encodeToString = null;
            try {
                byte[] digest = MessageDigest.getInstance("SHA1").digest(encoded);
                // Keeps the low four bits of the first digest byte and sets the high nibble to
                // 0x7, e.g. 0xA3 becomes 0x73.
                digest[0] = (byte) ((byte) (((digest[0] & 15) + 112) & 255));
                // Only the first 8 digest bytes are encoded; flag 11 combines URL_SAFE, NO_WRAP
                // and NO_PADDING, so 64 bits give exactly 11 characters.
                encodeToString = Base64.encodeToString(digest, 0, 8, 11);
            } catch (NoSuchAlgorithmException e) {
            }

            // The result is null when the SHA1 digest is unavailable.
            return encodeToString;
        }
    }
}
