/*
 * Gives the sign-in screen typed access to its thirteen views under a ScrollView root. inflate
 * builds the layout and hands it to bind. bind looks up each id through BindingViews.find and
 * passes the array to the private constructor, which casts each entry. The constructor's indices
 * follow the order of the ids array in bind, so adding a view means extending both in step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * View binding of layout/fragment_sign_in (written by hand: no binding generator runs here).
 */
public final class FragmentSignInBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayout signInForm;
    public final LinearLayout loginErrorView;
    public final TextView loginErrorText;
    public final EditText loginUsername;
    public final ImageButton loginUsernameIcon;
    public final TextView loginUsernameError;
    public final EditText loginPassword;
    public final CheckBox loginRememberMe;
    public final Button loginButton;
    public final Button loginBiometricButton;
    public final ProgressBar loginProgress;
    public final TextView loginProgressText;
    public final TextView loginAdditionalButton;

    /**
     * Index i of views is entry i of the ids array in bind. For example, views[3] is loginUsername
     * because R.id.loginUsername is the fourth id.
     */
    private FragmentSignInBinding(ScrollView rootView, View[] views) {
        this.rootView = rootView;
        this.signInForm = (LinearLayout) views[0];
        this.loginErrorView = (LinearLayout) views[1];
        this.loginErrorText = (TextView) views[2];
        this.loginUsername = (EditText) views[3];
        this.loginUsernameIcon = (ImageButton) views[4];
        this.loginUsernameError = (TextView) views[5];
        this.loginPassword = (EditText) views[6];
        this.loginRememberMe = (CheckBox) views[7];
        this.loginButton = (Button) views[8];
        this.loginBiometricButton = (Button) views[9];
        this.loginProgress = (ProgressBar) views[10];
        this.loginProgressText = (TextView) views[11];
        this.loginAdditionalButton = (TextView) views[12];
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is returned detached and gets no layout params from a container.
     */
    public static FragmentSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and only added afterwards. That way the
        // inflated ScrollView itself goes to bind, rather than the parent that an attaching
        // inflate would return.
        View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ScrollView of fragment_sign_in. A missing id throws in
     * BindingViews.find before the cast is reached.
     */
    public static FragmentSignInBinding bind(View rootView) {
        int[] ids = {R.id.signInForm, R.id.loginErrorView, R.id.loginErrorText, R.id.loginUsername,
                R.id.loginUsernameIcon, R.id.loginUsernameError, R.id.loginPassword, R.id.loginRememberMe,
                R.id.loginButton, R.id.loginBiometricButton, R.id.loginProgress, R.id.loginProgressText,
                R.id.loginAdditionalButton};
        View[] views = BindingViews.find(rootView, ids);
        return new FragmentSignInBinding((ScrollView) rootView, views);
    }
}
