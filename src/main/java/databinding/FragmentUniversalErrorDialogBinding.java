/*
 * Binds the universal error bottom sheet: its header, detail text and button. bind finds the three
 * ids through BindingViews.find, and the constructor casts them. The header's view is wrapped in a
 * BottomSheetHeaderBinding, so its title, icon and close button can be reached as nested fields.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * View binding of layout/fragment_universal_error_dialog (written by hand: no binding generator runs here).
 */
public final class FragmentUniversalErrorDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BottomSheetHeaderBinding otpUniversalErrorHeader;
    public final TextView otpUniversalErrorDetails;
    public final Button otpUniversalErrorButton;

    private FragmentUniversalErrorDialogBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // The included header is bound a second time here, so all five of its ids must exist under
        // it or this throws NullPointerException.
        this.otpUniversalErrorHeader = BottomSheetHeaderBinding.bind(views[0]);
        this.otpUniversalErrorDetails = (TextView) views[1];
        this.otpUniversalErrorButton = (Button) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentUniversalErrorDialogBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.otpUniversalErrorHeader, R.id.otpUniversalErrorDetails, R.id.otpUniversalErrorButton);
        return new FragmentUniversalErrorDialogBinding((LinearLayout) rootView, views);
    }
}
