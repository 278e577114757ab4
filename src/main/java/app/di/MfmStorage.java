package app.di;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in one SharedPreferences file: the appearance and orientation
 * choices, the IWS server override ("iwsUrl"), the raw IWS config, the asset version, the
 * installation id, the last signed-in user and the other keys its callers name. Missing keys read
 * as null (strings, readBoolean), false, 0 or 0L.
 */
public final class MfmStorage {
    public static final String PREFERENCES_NAME = "mfm_storage";
    /**
     * Key of the user's own choice for Eltenix push notifications (readBoolean/writeBoolean).
     */
    public static final String NUDGE_ENABLED_KEY = "eltenixNotificationsEnabled";

    public final SharedPreferences preferences;

    public MfmStorage(Context context) {
        this(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public MfmStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * The same as getString, under the name the config and session code use.
     */
    public String readString(String key) {
        return getString(key);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * As putInt, with the value first (the IWS asset loader's order).
     */
    public void setInt(int value, String key) {
        putInt(key, value);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * The user's stored choice for Eltenix push notifications, or null when none was made (the
     * config's default applies then).
     */
    public Boolean readBoolean() {
        return preferences.contains(NUDGE_ENABLED_KEY) ? preferences.getBoolean(NUDGE_ENABLED_KEY, false) : null;
    }

    public void writeBoolean(boolean enabled) {
        putBoolean(NUDGE_ENABLED_KEY, enabled);
    }
}
