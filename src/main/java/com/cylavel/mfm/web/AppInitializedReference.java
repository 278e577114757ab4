/*
 * Wraps JsInterface.appInitialized as a one-argument Kotlin function reference, so INSTANCE can be
 * passed wherever a Function1 is expected. invoke calls the method on the receiver it is given and
 * returns Unit.
 */
package com.cylavel.mfm.web;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AppInitializedReference extends FunctionReferenceImpl implements Function1 {
    public static final AppInitializedReference INSTANCE = new AppInitializedReference();

    public AppInitializedReference() {
        super(1, OfmWebPageFragment.JsInterface.class, "appInitialized", "appInitialized()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        OfmWebPageFragment.JsInterface jsInterface = (OfmWebPageFragment.JsInterface) obj;
        // A null passes the cast above, so this check rejects it before the call.
        Intrinsics.checkNotNullParameter(jsInterface, "p0");
        jsInterface.appInitialized();
        return Unit.INSTANCE;
    }
}
