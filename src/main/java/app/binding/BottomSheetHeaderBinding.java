/*
 * Binds the header of a deposit bottom sheet. bind collects seven views under the LinearLayout
 * root by id through BindingViews.find, and the private constructor casts each array slot into its
 * field: background layout, close button, Lottie animation icon, title, amount text, divider and
 * shadow.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/rdc_bottom_sheet_header (written by hand: no binding generator runs here).
 * The header of the deposit's confirm and result pages (the app's other sheets use databinding.BottomSheetHeaderBinding).
 */
public final class BottomSheetHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout bottomSheetHeaderBackgroundLayout;
    public final ImageButton bottomSheetHeaderTopCloseButton;
    public final LottieAnimationView bottomSheetHeaderIcon;
    public final TextView bottomSheetHeaderTitle;
    public final TextView bottomSheetHeaderAmountValue;
    public final View bottomSheetHeaderDivider;
    public final View bottomSheetHeaderShadow;

    /**
     * The casts depend on the array order from bind's id list: 0 background, 1 close button, 2
     * icon, 3 title, 4 amount, 5 divider, 6 shadow. Reordering only one side puts views in the
     * wrong fields or fails a cast.
     */
    private BottomSheetHeaderBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.bottomSheetHeaderBackgroundLayout = (LinearLayout) views[0];
        this.bottomSheetHeaderTopCloseButton = (ImageButton) views[1];
        this.bottomSheetHeaderIcon = (LottieAnimationView) views[2];
        this.bottomSheetHeaderTitle = (TextView) views[3];
        this.bottomSheetHeaderAmountValue = (TextView) views[4];
        this.bottomSheetHeaderDivider = (View) views[5];
        this.bottomSheetHeaderShadow = (View) views[6];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * To add a view, append its id here and read it in the constructor at the same index.
     */
    public static BottomSheetHeaderBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.bottomSheetHeaderBackgroundLayout, R.id.bottomSheetHeaderTopCloseButton, R.id.bottomSheetHeaderIcon, R.id.bottomSheetHeaderTitle, R.id.bottomSheetHeaderAmountValue, R.id.bottomSheetHeaderDivider, R.id.bottomSheetHeaderShadow);
        return new BottomSheetHeaderBinding((LinearLayout) rootView, views);
    }
}
