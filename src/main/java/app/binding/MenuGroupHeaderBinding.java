/*
 * Inflates a menu group header and binds its title, toggle icon and divider. inflate always
 * inflates against the parent without attaching, then adds the view itself only when asked. It
 * then passes the root and the views found by id to the private constructor, which casts them by
 * position.
 */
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
 * View binding of layout/menu_group_header (written by hand: no binding generator runs here).
 */
public final class MenuGroupHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView groupTitle;
    public final ImageView groupToggleIcon;
    public final View menuGroupHeaderDivider;

    private MenuGroupHeaderBinding(LinearLayout root, View[] views) {
        this.rootView = root;
        this.groupTitle = (TextView) views[0];
        this.groupToggleIcon = (ImageView) views[1];
        // Kept as a plain View with no cast, so the divider can be any view type in the layout.
        this.menuGroupHeaderDivider = views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuGroupHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // the root's layout attributes, and addView below then uses those params. With
        // attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.menu_group_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MenuGroupHeaderBinding((LinearLayout) root,
                BindingViews.find(root, R.id.groupTitle, R.id.groupToggleIcon, R.id.menuGroupHeaderDivider));
    }
}
