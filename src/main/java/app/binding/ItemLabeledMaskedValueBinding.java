package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/item_labeled_masked_value (written by hand: no binding generator runs here).
 */
public final class ItemLabeledMaskedValueBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView value;
    public final ImageButton unmaskButton;

    private ItemLabeledMaskedValueBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.value = (TextView) views[0];
        this.unmaskButton = (ImageButton) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemLabeledMaskedValueBinding bind(View rootView) {
        return new ItemLabeledMaskedValueBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.value, R.id.unmaskButton));
    }

    /** The binding of a list row's view (for CachedViewBindingProperty in a view holder). */
    public static ItemLabeledMaskedValueBinding bind(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        return bind(holder.itemView);
    }
}
