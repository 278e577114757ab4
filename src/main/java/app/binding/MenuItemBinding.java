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
 * View binding of layout/menu_item (written by hand: no binding generator runs here).
 */
public final class MenuItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView menuItemTitle;
    public final ImageView menuItemIcon;

    private MenuItemBinding(LinearLayout root, View[] views) {
        this.rootView = root;
        this.menuItemTitle = (TextView) views[0];
        this.menuItemIcon = (ImageView) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_item, parent, attachToParent);
        return new MenuItemBinding((LinearLayout) root, BindingViews.find(root, R.id.menuItemTitle, R.id.menuItemIcon));
    }
}
