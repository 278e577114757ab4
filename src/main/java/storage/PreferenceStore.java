package storage;

import android.content.Context;

/**
 * Reads and writes the values of one SharedPreferences file.
 */
public final class PreferenceStore {
    public final String fileName;

    public PreferenceStore(String fileName) {
        this.fileName = fileName;
    }

    public void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
