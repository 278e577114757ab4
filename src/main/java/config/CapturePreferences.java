package config;

import android.content.Context;

import storage.PreferenceStore;

/**
 * The camera capture's stored values (the sizes worked out for a camera), one file for each
 * option set: 0 the alternate camera options, 1 the default ones.
 */
public final class CapturePreferences {
    public final Context context;
    public final PreferenceStore store;

    public CapturePreferences(Context context, int optionSet) {
        this.context = context;
        this.store = new PreferenceStore("CapturePreferences" + optionSet);
    }
}
