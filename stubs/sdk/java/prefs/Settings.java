// Stand-in for the vendor's nudge SDK, which no registry serves.
package prefs;

import android.content.Context;

import storage.SettingsStore;

/**
 * The messaging service's view of the same "nudgeSharedPreferences" settings.
 */
public class Settings extends SettingsStore {
    public Settings(Context context) {
        super(context);
    }
}
