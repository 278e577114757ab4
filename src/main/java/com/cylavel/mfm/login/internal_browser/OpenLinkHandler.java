/*
 * A link handler that opens each string it receives through LinkOpener, using the fragment it
 * holds as the context for opening it.
 */
package com.cylavel.mfm.login.internal_browser;

import extensions.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenLinkHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final InternalBrowserFragment fragment;

    public OpenLinkHandler(InternalBrowserFragment internalBrowserFragment) {
        super(1);
        this.fragment = internalBrowserFragment;
    }

    @Override
    public final Unit invoke(String it) {
        // A null link throws here, before LinkOpener is called.
        Intrinsics.checkNotNullParameter(it, "it");
        LinkOpener.openLink(this.fragment, it);
        return Unit.INSTANCE;
    }
}
