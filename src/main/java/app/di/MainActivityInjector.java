/*
 * Injection contract through which a component fills in the dependencies of MainActivity.
 */
package app.di;

import com.cylavel.mfm.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity main);
}
