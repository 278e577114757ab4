/*
 * Binds the agreement screen. bind finds the title, the web view, the content panel, the divider
 * and the decline and accept buttons by id under the LinearLayout root. The constructor then
 * stores them in that order as typed final fields.
 */
package com.cylavel.mfm.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/fragment_agreement (written by hand: no binding generator runs here).
 */
public final class FragmentAgreementBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final WebView agreementWebView;
    public final LinearLayout contentPanel;
    public final View divider;
    public final Button declineButton;
    public final Button acceptButton;

    /**
     * Here contentPanel is cast to LinearLayout, while the BAM screen's binding casts the same id
     * to NestedScrollView. Each binding casts to the type used in its own layout.
     */
    private FragmentAgreementBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.title = (TextView) views[0];
        this.agreementWebView = (WebView) views[1];
        this.contentPanel = (LinearLayout) views[2];
        this.divider = (View) views[3];
        this.declineButton = (Button) views[4];
        this.acceptButton = (Button) views[5];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAgreementBinding bind(View rootView) {
        // The order of this id list sets the indexes read by the constructor. For example,
        // acceptButton is sixth, so it is read as views[5].
        View[] views = BindingViews.find(rootView, R.id.title, R.id.agreementWebView, R.id.contentPanel, R.id.divider, R.id.declineButton, R.id.acceptButton);
        return new FragmentAgreementBinding((LinearLayout) rootView, views);
    }
}
