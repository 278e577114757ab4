package com.cylavel.mfm.web;

import kotlin.Unit;

import ui.l_2;
import vi.i_2;
import vi.j_2;

/**
 * Invokable reference to JsInterface.appInitialized. Its only argument is the receiver.
 */
public final class AppInitializedReference extends i_2 implements l_2 {
    public static final AppInitializedReference INSTANCE = new AppInitializedReference();

    public AppInitializedReference() {
        // Arity 1 is the JsInterface receiver alone.
        super(1, OfmWebPageFragment.JsInterface.class, "appInitialized", "appInitialized()V", 0);
    }

    @Override
    public final Object f(Object obj) {
        OfmWebPageFragment.JsInterface jsInterface = (OfmWebPageFragment.JsInterface) obj;
        j_2.f(jsInterface, "p0");
        jsInterface.appInitialized();
        return Unit.INSTANCE;
    }
}
