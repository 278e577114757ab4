package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/fragment_otp_select_channel_type (written by hand: no binding generator runs here).
 */
public final class FragmentOtpSelectChannelTypeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final TextView title;
    public final ChannelButtonBinding smsButton;
    public final ChannelButtonBinding emailButton;
    public final ChannelButtonBinding voiceCallButton;
    public final Button backToLoginButton;

    private FragmentOtpSelectChannelTypeBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.backButton = (ImageButton) views[0];
        this.title = (TextView) views[1];
        this.smsButton = ChannelButtonBinding.bind(views[2]);
        this.emailButton = ChannelButtonBinding.bind(views[3]);
        this.voiceCallButton = ChannelButtonBinding.bind(views[4]);
        this.backToLoginButton = (Button) views[5];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOtpSelectChannelTypeBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.backButton, R.id.title, R.id.smsButton, R.id.emailButton, R.id.voiceCallButton, R.id.backToLoginButton);
        return new FragmentOtpSelectChannelTypeBinding((LinearLayout) rootView, views);
    }
}
