/*
 * Binds the internal browser screen, whose root is a FrameLayout holding the web view. bind finds
 * that web view by id, and the constructor stores it in a final field.
 */
package com.cylavel.mfm.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/fragment_internal_browser (written by hand: no binding generator runs here).
 */
public final class FragmentInternalBrowserBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebView internalBrowserWebview;

    private FragmentInternalBrowserBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        this.internalBrowserWebview = (WebView) views[0];
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a FrameLayout, unlike the LinearLayout roots of the other bindings, or the
     * cast throws ClassCastException.
     */
    public static FragmentInternalBrowserBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.internalBrowserWebview);
        return new FragmentInternalBrowserBinding((FrameLayout) rootView, views);
    }
}
