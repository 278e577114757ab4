package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/item_labeled_multiple_values (written by hand: no binding generator runs here).
 */
public final class ItemLabeledMultipleValuesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout valuesContainer;

    private ItemLabeledMultipleValuesBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.valuesContainer = (LinearLayout) views[0];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemLabeledMultipleValuesBinding bind(View rootView) {
        return new ItemLabeledMultipleValuesBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.valuesContainer));
    }

    /** The binding of a list row's view (for CachedViewBindingProperty in a view holder). */
    public static ItemLabeledMultipleValuesBinding bind(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        return bind(holder.itemView);
    }
}
