/*
 * Binds the permission-denied dialog. bind finds the header view and the open-settings button by
 * id. The constructor wraps the header in its own PermissionDialogBinding, so the header's inner
 * views are reached through dialogHeader.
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
 * View binding of layout/dialog_permission_denied (written by hand: no binding generator runs here).
 */
public final class DialogPermissionDeniedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PermissionDialogBinding dialogHeader;
    public final Button permissionDeniedOpenSettingsButton;

    private DialogPermissionDeniedBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // The header view is bound a second time as a nested binding rather than stored as a plain
        // View.
        this.dialogHeader = PermissionDialogBinding.bind(views[0]);
        this.permissionDeniedOpenSettingsButton = (Button) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionDeniedBinding bind(View rootView) {
        // The header uses the id permissionDialogHeader, which is the same id the
        // permission-request dialog's binding looks up.
        View[] views = BindingViews.find(rootView, R.id.permissionDialogHeader, R.id.permissionDeniedOpenSettingsButton);
        return new DialogPermissionDeniedBinding((LinearLayout) rootView, views);
    }
}
