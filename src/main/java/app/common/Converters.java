package app.common;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import app.user.BraraVioAccountKeys;

/** Room column converters: a user's quick-balance account keys are stored as a JSON array. */
public final class Converters {

    public static String fromBraraVioAccounts(BraraVioAccountKeys keys) {
        return new JSONArray(keys == null ? new LinkedHashSet<String>() : keys.accountKeys).toString();
    }

    public static BraraVioAccountKeys toBraraVioAccounts(String value) {
        Set<String> keys = new LinkedHashSet<>();
        if (value != null) {
            try {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    keys.add(array.getString(i));
                }
            } catch (JSONException e) {
                // An unreadable column reads as no keys.
            }
        }
        return new BraraVioAccountKeys(keys);
    }
}
