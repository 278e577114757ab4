/*
 * Binds the user lockout bottom sheet, which has a header, a details text and a "got it" button.
 * The views are found by id through BindingViews.find in bind and cast in the constructor in the
 * same order. The header is exposed as its own BottomSheetHeaderBinding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * View binding of layout/fragment_user_lockout_dialog (written by hand: no binding generator runs here).
 */
public final class FragmentUserLockoutDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BottomSheetHeaderBinding userLockoutErrorHeader;
    public final TextView userLockoutErrorDetails;
    public final Button userLockoutGotItButton;

    private FragmentUserLockoutDialogBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // Binding the included header checks its own ids as well, so a header without them fails
        // here.
        this.userLockoutErrorHeader = BottomSheetHeaderBinding.bind(views[0]);
        this.userLockoutErrorDetails = (TextView) views[1];
        this.userLockoutGotItButton = (Button) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentUserLockoutDialogBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.userLockoutErrorHeader, R.id.userLockoutErrorDetails, R.id.userLockoutGotItButton);
        return new FragmentUserLockoutDialogBinding((LinearLayout) rootView, views);
    }
}
