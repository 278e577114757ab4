/*
 * Handles a fragment result for the tab fragment it is built with. It ignores the request key and
 * result contents beyond their null checks, re-enables the app state on the host activity and
 * navigates that fragment's controller back.
 */
package com.cylavel.mfm.web;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import common.AppState;
import navigation.FragmentNavigation;
import kotlin.jvm.internal.Intrinsics;

public final class OfmWebPageTabResultListener implements FragmentResultListener {
    /**
     * Fixed at construction. The listener acts only on this fragment, whichever request key
     * delivers the result.
     */
    public final OfmWebPageTabFragment tabFragment;

    public OfmWebPageTabResultListener(OfmWebPageTabFragment ofmWebPageTabFragment) {
        this.tabFragment = ofmWebPageTabFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(str, "requestKey");
        Intrinsics.checkNotNullParameter(bundle, "result");
        OfmWebPageTabFragment ofmWebPageTabFragment = this.tabFragment;
        FragmentActivity activity = ofmWebPageTabFragment.getActivity();
        // getActivity() is null once the fragment is detached. The re-enable step is then skipped,
        // but the back navigation below still runs.
        if (activity != null) {
            AppState.setEnabled(activity, true);
        }
        FragmentNavigation.controllerOf(ofmWebPageTabFragment).goBack();
    }
}
