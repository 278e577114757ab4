package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/item_labeled_single_value (written by hand: no binding generator runs here).
 */
public final class ItemLabeledSingleValueBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView value;

    private ItemLabeledSingleValueBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.value = (TextView) views[0];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemLabeledSingleValueBinding bind(View rootView) {
        return new ItemLabeledSingleValueBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.value));
    }

    /** The binding of a list row's view (for CachedViewBindingProperty in a view holder). */
    public static ItemLabeledSingleValueBinding bind(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        return bind(holder.itemView);
    }
}
