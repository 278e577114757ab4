/*
 * Binds the permission-request dialog. bind finds the header and the allow and deny buttons by id.
 * The constructor wraps the header in a nested PermissionDialogBinding and stores the buttons as
 * final fields.
 */
package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import app.binding.PermissionDialogBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/dialog_permission_request (written by hand: no binding generator runs here).
 */
public final class DialogPermissionRequestBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PermissionDialogBinding dialogHeader;
    public final Button permissionRequestAllowButton;
    public final Button permissionRequestDenyButton;

    private DialogPermissionRequestBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // Index 0 is the header, which is rebound so that its views are reached through
        // dialogHeader. Indexes 1 and 2 are the allow and deny buttons, in the same order as
        // bind's id list.
        this.dialogHeader = PermissionDialogBinding.bind(views[0]);
        this.permissionRequestAllowButton = (Button) views[1];
        this.permissionRequestDenyButton = (Button) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionRequestBinding bind(View rootView) {
        // The permissionDialogHeader id is shared with the denied dialog, so both dialogs bind
        // their header through PermissionDialogBinding.
        View[] views = BindingViews.find(rootView, R.id.permissionDialogHeader, R.id.permissionRequestAllowButton,
                R.id.permissionRequestDenyButton);
        return new DialogPermissionRequestBinding((LinearLayout) rootView, views);
    }
}
