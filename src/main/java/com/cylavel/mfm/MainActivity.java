package com.cylavel.mfm;

import app.di.MainActivityInjector;

import kotlin.reflect.KProperty;

/**
 * The host of the signed-in screens. Its screens come with the accounts issue; for now it is the
 * injected activity the sign-in flow opens.
 */
public class MainActivity extends ThemedActivity {
    /**
     * The delegated properties of the activity (view binding, view model), read by its listeners.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[0];

    /**
     * Injects the activity through its own injector, once.
     */
    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((MainActivityInjector) generatedComponent()).inject(this);
        }
    }
}
