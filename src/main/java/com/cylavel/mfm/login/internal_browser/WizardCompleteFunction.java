/*
 * A function object that, given an InternalBrowserFragment.JsInterface, calls its
 * handleWizardComplete method and returns Unit; JsBridgeClient shares its single INSTANCE.
 */
package com.cylavel.mfm.login.internal_browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class WizardCompleteFunction extends FunctionReferenceImpl implements Function1 {
    public static final WizardCompleteFunction INSTANCE = new WizardCompleteFunction();

    public WizardCompleteFunction() {
        // Records arity 1, the owner class, the method name and the JVM signature of the
        // referenced method.
        super(1, InternalBrowserFragment.JsInterface.class, "handleWizardComplete", "handleWizardComplete()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        InternalBrowserFragment.JsInterface p0 = (InternalBrowserFragment.JsInterface) obj;
        // A null argument throws here before the method is reached.
        Intrinsics.checkNotNullParameter(p0, "p0");
        p0.handleWizardComplete();
        return Unit.INSTANCE;
    }
}
