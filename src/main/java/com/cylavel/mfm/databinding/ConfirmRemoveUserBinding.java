/*
 * Binds the confirm-remove-user layout's two buttons. bind finds them by id under the LinearLayout
 * root, and the constructor stores them in final fields.
 */
package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/confirm_remove_user (written by hand: no binding generator runs here).
 */
public final class ConfirmRemoveUserBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button confirmButton;
    public final Button cancelButton;

    /**
     * views[0] and views[1] follow bind's id order, confirm first and cancel second. Changing one
     * list without the other would swap the two buttons.
     */
    private ConfirmRemoveUserBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.confirmButton = (Button) views[0];
        this.cancelButton = (Button) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConfirmRemoveUserBinding bind(View rootView) {
        return new ConfirmRemoveUserBinding((LinearLayout) rootView,
                BindingViews.find(rootView, R.id.confirmButton, R.id.cancelButton));
    }
}
