/*
 * Gives bottom sheet dialogs typed access to the views of their shared header. bind looks the
 * views up through BindingViews.find, and the private constructor casts them. The error and
 * lockout dialog bindings reuse this class for their headers by passing in the root view of the
 * included header.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * View binding of layout/bottom_sheet_header (written by hand: no binding generator runs here).
 */
public final class BottomSheetHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout bottomSheetHeaderBackgroundLayout;
    public final ImageView icon;
    public final ImageButton bottomSheetHeaderTopCloseButton;
    public final TextView title;
    public final TextView bottomSheetHeaderAmountValue;

    /**
     * views arrives in the order of the ids passed in bind, so the indices here and that id list
     * must change together.
     */
    private BottomSheetHeaderBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.bottomSheetHeaderBackgroundLayout = (FrameLayout) views[0];
        this.icon = (ImageView) views[1];
        this.bottomSheetHeaderTopCloseButton = (ImageButton) views[2];
        this.title = (TextView) views[3];
        this.bottomSheetHeaderAmountValue = (TextView) views[4];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the LinearLayout root of the header. Any other type fails the cast, and a
     * missing id throws NullPointerException in BindingViews.find with the id's resource name.
     */
    public static BottomSheetHeaderBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.bottomSheetHeaderBackgroundLayout, R.id.icon, R.id.bottomSheetHeaderTopCloseButton, R.id.title, R.id.bottomSheetHeaderAmountValue);
        return new BottomSheetHeaderBinding((LinearLayout) rootView, views);
    }
}
