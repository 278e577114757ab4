package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/menu_item and of layout/transfers_dashboard_menu_item, which has the same
 * views (written by hand: no binding generator runs here).
 */
public final class MenuItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView menuItemTitle;
    public final ImageView menuItemIcon;
    /** The same view as menuItemTitle, as the transfers menu names it. */
    public final TextView title;

    private MenuItemBinding(LinearLayout root, View[] views) {
        this.rootView = root;
        this.menuItemTitle = (TextView) views[0];
        this.menuItemIcon = (ImageView) views[1];
        this.title = menuItemTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuItemBinding bind(View root) {
        return new MenuItemBinding((LinearLayout) root, BindingViews.find(root, R.id.menuItemTitle, R.id.menuItemIcon));
    }
}
