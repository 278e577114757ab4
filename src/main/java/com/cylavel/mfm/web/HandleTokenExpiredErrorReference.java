/*
 * Exposes JsInterface.handleTokenExpiredError as a one-argument function reference through the
 * shared INSTANCE. invoke casts its argument to the receiver, rejects null, calls the method and
 * returns Unit.
 */
package com.cylavel.mfm.web;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class HandleTokenExpiredErrorReference extends FunctionReferenceImpl implements Function1 {
    public static final HandleTokenExpiredErrorReference INSTANCE = new HandleTokenExpiredErrorReference();

    public HandleTokenExpiredErrorReference() {
        // Arity 1 is the receiver alone, matching invoke.
        super(1, OfmWebPageFragment.JsInterface.class, "handleTokenExpiredError", "handleTokenExpiredError()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast lets null through, so the check below is what stops a null receiver before the
        // call.
        OfmWebPageFragment.JsInterface jsInterface = (OfmWebPageFragment.JsInterface) obj;
        Intrinsics.checkNotNullParameter(jsInterface, "p0");
        jsInterface.handleTokenExpiredError();
        return Unit.INSTANCE;
    }
}
