/*
 * Injection contract through which a component fills in the dependencies of the HiltMfmApp
 * application.
 */
package app.di;

import com.cylavel.mfm.HiltMfmApp;

public interface AppInjector {

    void inject(HiltMfmApp app);
}
