package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/fragment_otp_select_channel_id (written by hand: no binding generator runs here).
 */
public final class FragmentOtpSelectChannelIdBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final TextView title;
    public final TextView description;
    public final RadioGroup channelsRadioGroup;
    public final Button continueButton;
    public final Button backToLoginButton;

    private FragmentOtpSelectChannelIdBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.backButton = (ImageButton) views[0];
        this.title = (TextView) views[1];
        this.description = (TextView) views[2];
        this.channelsRadioGroup = (RadioGroup) views[3];
        this.continueButton = (Button) views[4];
        this.backToLoginButton = (Button) views[5];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOtpSelectChannelIdBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.backButton, R.id.title, R.id.description, R.id.channelsRadioGroup, R.id.continueButton, R.id.backToLoginButton);
        return new FragmentOtpSelectChannelIdBinding((LinearLayout) rootView, views);
    }
}
