package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/fragment_transfers_menu, a menu of the transfers pages: a message and
 * the list (written by hand: no binding generator runs here).
 */
public final class FragmentTransfersMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView transfersMenuMessage;
    public final RecyclerView transfersMenuList;

    private FragmentTransfersMenuBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.transfersMenuMessage = (TextView) views[0];
        this.transfersMenuList = (RecyclerView) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTransfersMenuBinding bind(View rootView) {
        return new FragmentTransfersMenuBinding((LinearLayout) rootView,
                BindingViews.find(rootView, R.id.transfersMenuMessage, R.id.transfersMenuList));
    }
}
