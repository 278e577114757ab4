/*
 * A second Function4 reference to JsInterface.downloadFile that behaves the same as
 * DownloadFileReference. It casts the receiver and three Strings, checks each for null, forwards
 * them in order and returns Unit.
 */
package com.cylavel.mfm.web;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadFileReferenceAlt extends FunctionReferenceImpl implements Function4 {
    public static final DownloadFileReferenceAlt INSTANCE = new DownloadFileReferenceAlt();

    public DownloadFileReferenceAlt() {
        // The 4 counts the receiver plus the three Strings that invoke accepts.
        super(4, OfmWebPageFragment.JsInterface.class, "downloadFile", "downloadFile(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A wrong argument type fails here with a ClassCastException, while null passes through to
        // the checks below.
        OfmWebPageFragment.JsInterface jsInterface = (OfmWebPageFragment.JsInterface) obj;
        String str = (String) obj2;
        String str2 = (String) obj3;
        String str3 = (String) obj4;
        Intrinsics.checkNotNullParameter(jsInterface, "p0");
        Intrinsics.checkNotNullParameter(str, "p1");
        Intrinsics.checkNotNullParameter(str2, "p2");
        Intrinsics.checkNotNullParameter(str3, "p3");
        jsInterface.downloadFile(str, str2, str3);
        return Unit.INSTANCE;
    }
}
