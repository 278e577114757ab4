/*
 * Injection contract through which a component fills in the dependencies of a ThemedActivity.
 */
package app.di;

import com.cylavel.mfm.ThemedActivity;

public interface ActivityInjector {

    void inject(ThemedActivity activity);
}
