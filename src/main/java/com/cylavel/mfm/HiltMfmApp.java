package com.cylavel.mfm;

import app.bridge.Bridge;
import app.bridge.BridgeProvider;
import app.di.AppComponent;
import app.di.AppInjector;
import app.di.AppWorkerFactory;
import app.di.MfmApplication;
import app.di.MfmStorage;
import app.di.UncaughtExceptionDelegate;

import androidx.work.Configuration;

import dagger.hilt.android.EarlyEntryPoint;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The Application named in the manifest. It owns the singleton component (AppComponent), which it
 * builds on first use; activities, fragments, services and view models reach the graph through
 * componentManager().
 */
public class HiltMfmApp extends MfmApplication implements GeneratedComponentManagerHolder, Configuration.Provider, BridgeProvider {

    /**
     * Read by UncaughtExceptionDelegate; set once the graph has injected the application.
     */
    public static int initMarker;

    /**
     * The push token last handed to the app, read by the ondot configuration.
     */
    public String pushToken;

    public boolean injected = false;

    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new ApplicationContextModule(HiltMfmApp.this));
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The push messages' and tokens' way into the app (MfmFirebaseMessagingService hands them on).
     */
    @Override
    public Bridge getBridge() {
        return ((AppComponent) generatedComponent()).pushNotificationsProvider.get();
    }

    /**
     * WorkManager starts on demand with this configuration: the app's workers are built from the graph.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(new AppWorkerFactory((AppComponent) generatedComponent())).build();
    }

    @Override
    public void onCreate() {
        // The graph injects the application before anything else runs in it.
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).inject(this);
        }
        super.onCreate();
        initMarker = 1;
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionDelegate(Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * Early entry point (usable before the application is injected): the storage that holds the
     * user's settings.
     */
    @EarlyEntryPoint
    public interface EntryPointHolder {
        MfmStorage getStorage();
    }

    /**
     * The entry point ThemedActivity reads its theme settings through; the same as EntryPointHolder.
     */
    public interface AppThemesHiltEntryPoint extends EntryPointHolder {
    }
}
