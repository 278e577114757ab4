package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/fragment_otp_enter_pin (written by hand: no binding generator runs here).
 */
public final class FragmentOtpEnterPinBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView message;
    public final EditText pinInput;
    public final TextView pinError;
    public final Button continueButton;
    public final Button backToLoginButton;

    private FragmentOtpEnterPinBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.title = (TextView) views[0];
        this.message = (TextView) views[1];
        this.pinInput = (EditText) views[2];
        this.pinError = (TextView) views[3];
        this.continueButton = (Button) views[4];
        this.backToLoginButton = (Button) views[5];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOtpEnterPinBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.title, R.id.message, R.id.pinInput, R.id.pinError, R.id.continueButton, R.id.backToLoginButton);
        return new FragmentOtpEnterPinBinding((LinearLayout) rootView, views);
    }
}
