/*
 * Binds the endorsement-info dialog. bind finds five views by id under the LinearLayout root, and
 * the constructor stores them in order as typed final fields. Among them are the web view and the
 * got-it button.
 */
package com.cylavel.mfm.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/dialog_rdc_endorsement_info (written by hand: no binding generator runs here).
 */
public final class DialogRdcEndorsementInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout screenRdcEndorsementInfo;
    public final NestedScrollView contentPanel;
    public final WebView rdcDialogEndorsementInfoWebView;
    public final View divider;
    public final Button rdcDialogEndorsementInfoGotItButton;

    /**
     * Indexes follow bind's id list: 0 is the screen panel, 1 the scroll panel, 2 the web view, 3
     * the divider and 4 the button. screenRdcEndorsementInfo is looked up by id instead of being
     * taken from rootView.
     */
    private DialogRdcEndorsementInfoBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.screenRdcEndorsementInfo = (LinearLayout) views[0];
        this.contentPanel = (NestedScrollView) views[1];
        this.rdcDialogEndorsementInfoWebView = (WebView) views[2];
        this.divider = (View) views[3];
        this.rdcDialogEndorsementInfoGotItButton = (Button) views[4];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogRdcEndorsementInfoBinding bind(View rootView) {
        // A view whose type differs from its field's cast, such as a non-WebView under the web
        // view's id, makes the constructor throw ClassCastException.
        View[] views = BindingViews.find(rootView, R.id.screenRdcEndorsementInfo, R.id.contentPanel, R.id.rdcDialogEndorsementInfoWebView, R.id.divider, R.id.rdcDialogEndorsementInfoGotItButton);
        return new DialogRdcEndorsementInfoBinding((LinearLayout) rootView, views);
    }
}
