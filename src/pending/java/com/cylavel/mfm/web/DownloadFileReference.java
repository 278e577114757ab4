package com.cylavel.mfm.web;

import kotlin.Unit;

import ui.q_2;
import vi.i_2;
import vi.j_2;

/**
 * Invokable reference to JsInterface.downloadFile with three String arguments.
 */
public final class DownloadFileReference extends i_2 implements q_2 {
    public static final DownloadFileReference INSTANCE = new DownloadFileReference();

    public DownloadFileReference() {
        // The 4 counts the receiver plus the three Strings that q accepts.
        super(4, OfmWebPageFragment.JsInterface.class, "downloadFile", "downloadFile(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object q(Object obj, Object obj2, Object obj3, Object obj4) {
        OfmWebPageFragment.JsInterface jsInterface = (OfmWebPageFragment.JsInterface) obj;
        String str = (String) obj2;
        String str2 = (String) obj3;
        String str3 = (String) obj4;
        j_2.f(jsInterface, "p0");
        j_2.f(str, "p1");
        j_2.f(str2, "p2");
        j_2.f(str3, "p3");
        // Arguments are passed in the same order they arrive.
        jsInterface.downloadFile(str, str2, str3);
        return Unit.INSTANCE;
    }
}
