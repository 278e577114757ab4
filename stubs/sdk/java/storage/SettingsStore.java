// Stand-in for the vendor's nudge SDK, which no registry serves.
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value settings, kept in the "nudgeSharedPreferences" file that the messaging
 * service and ApiClient also open. Missing strings read as null, missing booleans as false.
 */
public class SettingsStore {
    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        this.preferences = context.getSharedPreferences("nudgeSharedPreferences", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /** The value comes first, as the callers pass it. */
    public void setInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
