package com.cylavel.mfm.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/fragment_webpage (written by hand: no binding generator runs here).
 */
public final class FragmentWebpageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebView webPageFragmentWebView;
    /** The same WebView, under the name ExternalWebPageFragment reads. */
    public final WebView webView;
    public final ProgressBar progressBar;
    public final FrameLayout ofmWebPageInitialLoadingWrapper;
    public final View webPageFragmentErrorLayout;
    public final TextView webPageFragmentTitleText;
    public final TextView webPageFragmentSubTitleText;
    public final Button webPageFragmentReload;

    private FragmentWebpageBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        this.webPageFragmentWebView = (WebView) views[0];
        this.webView = webPageFragmentWebView;
        this.progressBar = (ProgressBar) views[1];
        this.ofmWebPageInitialLoadingWrapper = (FrameLayout) views[2];
        this.webPageFragmentErrorLayout = views[3];
        this.webPageFragmentTitleText = (TextView) views[4];
        this.webPageFragmentSubTitleText = (TextView) views[5];
        this.webPageFragmentReload = (Button) views[6];
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentWebpageBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.webPageFragmentWebView, R.id.progressBar,
                R.id.ofmWebPageInitialLoadingWrapper, R.id.webPageFragmentErrorLayout, R.id.webPageFragmentTitleText,
                R.id.webPageFragmentSubTitleText, R.id.webPageFragmentReload);
        return new FragmentWebpageBinding((FrameLayout) rootView, views);
    }
}
