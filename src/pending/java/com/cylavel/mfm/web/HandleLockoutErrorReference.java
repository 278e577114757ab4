package com.cylavel.mfm.web;

import kotlin.Unit;

import ui.l_2;
import vi.i_2;
import vi.j_2;

/**
 * Invokable reference to JsInterface.handleLockoutError. It takes only the receiver.
 */
public final class HandleLockoutErrorReference extends i_2 implements l_2 {
    public static final HandleLockoutErrorReference INSTANCE = new HandleLockoutErrorReference();

    public HandleLockoutErrorReference() {
        // Arity 1 is the receiver alone, matching f.
        super(1, OfmWebPageFragment.JsInterface.class, "handleLockoutError", "handleLockoutError()V", 0);
    }

    @Override
    public final Object f(Object obj) {
        OfmWebPageFragment.JsInterface jsInterface = (OfmWebPageFragment.JsInterface) obj;
        j_2.f(jsInterface, "p0");
        jsInterface.handleLockoutError();
        return Unit.INSTANCE;
    }
}
