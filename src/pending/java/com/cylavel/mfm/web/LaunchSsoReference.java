package com.cylavel.mfm.web;

import kotlin.Unit;

import ui.Function2;
import vi.i_2;
import vi.j_2;

/**
 * Invokable reference to JsInterface.launchSso with a single String argument.
 */
public final class LaunchSsoReference extends i_2 implements Function2 {
    public static final LaunchSsoReference INSTANCE = new LaunchSsoReference();

    public LaunchSsoReference() {
        // Arity 2 is the receiver plus one String.
        super(2, OfmWebPageFragment.JsInterface.class, "launchSso", "launchSso(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-JsInterface first argument fails the cast.
        OfmWebPageFragment.JsInterface jsInterface = (OfmWebPageFragment.JsInterface) obj;
        String str = (String) obj2;
        j_2.f(jsInterface, "p0");
        j_2.f(str, "p1");
        jsInterface.launchSso(str);
        return Unit.INSTANCE;
    }
}
