package com.cylavel.mfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * View binding of layout/login_activity (written by hand: no binding generator runs here).
 */
public final class LoginActivityBinding implements ViewBinding {
    private final MotionLayout rootView;
    public final FrameLayout adTopView;
    public final FrameLayout content;
    public final ImageView loginLogo;
    public final FragmentContainerView navHostFragment;
    public final MotionLayout screenLoginRoot;

    private LoginActivityBinding(MotionLayout rootView, FrameLayout adTopView, FrameLayout content,
            ImageView loginLogo, FragmentContainerView navHostFragment, MotionLayout screenLoginRoot) {
        this.rootView = rootView;
        this.adTopView = adTopView;
        this.content = content;
        this.loginLogo = loginLogo;
        this.navHostFragment = navHostFragment;
        this.screenLoginRoot = screenLoginRoot;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginActivityBinding bind(View rootView) {
        String missing = null;
        FrameLayout adTopView = rootView.findViewById(R.id.adTopView);
        if (adTopView == null) missing = "adTopView";
        FrameLayout content = rootView.findViewById(R.id.content);
        if (content == null) missing = "content";
        ImageView loginLogo = rootView.findViewById(R.id.loginLogo);
        if (loginLogo == null) missing = "loginLogo";
        FragmentContainerView navHostFragment = rootView.findViewById(R.id.nav_host_fragment);
        if (navHostFragment == null) missing = "navHostFragment";
        if (missing != null) {
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        MotionLayout root = (MotionLayout) rootView;
        return new LoginActivityBinding(root, adTopView, content, loginLogo, navHostFragment, root);
    }
}
