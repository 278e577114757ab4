package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/dialog_permission_denied (written by hand: no binding generator runs here);
 * dialogHeader is its header with the close button.
 */
public final class DialogPermissionDeniedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Header dialogHeader;
    public final Button permissionDeniedOpenSettingsButton;

    private DialogPermissionDeniedBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.dialogHeader = new Header((ImageButton) views[0]);
        this.permissionDeniedOpenSettingsButton = (Button) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionDeniedBinding bind(View rootView) {
        return new DialogPermissionDeniedBinding((LinearLayout) rootView,
                BindingViews.find(rootView, R.id.permissionDialogCloseButton, R.id.permissionDeniedOpenSettingsButton));
    }

    /** The permission dialogs' header. */
    public static final class Header {
        public final ImageButton permissionDialogCloseButton;

        Header(ImageButton permissionDialogCloseButton) {
            this.permissionDialogCloseButton = permissionDialogCloseButton;
        }
    }
}
