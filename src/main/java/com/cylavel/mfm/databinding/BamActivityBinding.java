/*
 * Binds the BAM screen's layout to typed fields. bind casts the given root to a LinearLayout,
 * looks up nine child views by id, and passes them to the private constructor, which stores each
 * one in a final public field. Because the fields never change, a binding serves one view tree
 * only, and each new tree needs its own bind call.
 */
package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/bam_activity (written by hand: no binding generator runs here).
 */
public final class BamActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NestedScrollView contentPanel;
    public final View divider;
    public final Button bamCloseButton;
    public final Button bamSecondaryButton;
    public final Button bamPrimaryButton;
    public final ImageView bamIcon;
    public final TextView bamMessage;
    public final TextView bamDescription;
    public final ProgressBar bamProgressBar;

    /**
     * The views array follows the id order in bind, from contentPanel at index 0 to the progress
     * bar at index 8. If either list is reordered without the other, a view lands in the wrong
     * field or its cast throws ClassCastException.
     */
    private BamActivityBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.contentPanel = (NestedScrollView) views[0];
        this.divider = views[1];
        this.bamCloseButton = (Button) views[2];
        this.bamSecondaryButton = (Button) views[3];
        this.bamPrimaryButton = (Button) views[4];
        this.bamIcon = (ImageView) views[5];
        this.bamMessage = (TextView) views[6];
        this.bamDescription = (TextView) views[7];
        this.bamProgressBar = (ProgressBar) views[8];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout, or the cast throws ClassCastException. Each looked-up view
     * must also have the type its field is cast to.
     */
    public static BamActivityBinding bind(View rootView) {
        return new BamActivityBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.contentPanel, R.id.divider,
                R.id.bamCloseButton, R.id.bamSecondaryButton, R.id.bamPrimaryButton, R.id.bamIcon, R.id.bamMessage,
                R.id.bamDescription, R.id.bamProgressBar));
    }
}
