package app.di;

import android.content.Context;
import android.content.res.Resources;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * The app's resources as the graph hands them out: flags, numbers and texts by id, and the key of
 * the nudge service (empty when the build has none, which leaves nudges off).
 */
public final class AppKeyStore implements ResourceProvider {
    public final Resources resources;

    public AppKeyStore(Context context) {
        this.resources = context.getResources();
    }

    @Override
    public CharSequence getText(int id) {
        return resources.getText(id);
    }

    @Override
    public int getInteger(int id) {
        return resources.getInteger(id);
    }

    /**
     * No list of strings is kept among the keys.
     */
    @Override
    public String[] getStringArray() {
        return new String[0];
    }

    @Override
    public boolean getBoolean(int id) {
        return resources.getBoolean(id);
    }

    /**
     * The nudge service's app id.
     */
    @Override
    public String getString() {
        return resources.getString(R.string.nudgeAppId);
    }
}
