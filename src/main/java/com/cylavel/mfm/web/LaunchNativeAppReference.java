/*
 * Exposes JsInterface.launchNativeApp as a two-argument function reference: the receiver plus one
 * String. invoke checks both for null before forwarding the String and returns Unit.
 */
package com.cylavel.mfm.web;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchNativeAppReference extends FunctionReferenceImpl implements Function2 {
    public static final LaunchNativeAppReference INSTANCE = new LaunchNativeAppReference();

    public LaunchNativeAppReference() {
        // Arity 2 counts the receiver plus the single String that invoke accepts.
        super(2, OfmWebPageFragment.JsInterface.class, "launchNativeApp", "launchNativeApp(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OfmWebPageFragment.JsInterface jsInterface = (OfmWebPageFragment.JsInterface) obj;
        String str = (String) obj2;
        Intrinsics.checkNotNullParameter(jsInterface, "p0");
        Intrinsics.checkNotNullParameter(str, "p1");
        jsInterface.launchNativeApp(str);
        return Unit.INSTANCE;
    }
}
