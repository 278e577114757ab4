/*
 * Row holder for one account item: inflates the item layout for the RecyclerView and exposes its
 * DualTextBinding through a delegated property.
 */
package app.braravio.ui;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.common.presentation.view_binding.CachedViewBindingProperty;
import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BraraVioAccountViewHolder extends RecyclerView.ViewHolder {
    /**
     * Property reference passed as the KProperty argument when reading viewBinding, as the
     * adapter's onBindViewHolder does.
     */
    public static final KProperty[] delegatedProperties =
            {Reflection.property1(new PropertyReference1Impl(BraraVioAccountViewHolder.class, "viewBinding",
                    "getViewBinding()Lcom/cylavel/mfm/databinding/BraraVioAccountItemBinding;", 0))};
    /**
     * Reads go through BraraVioAccountViewBinder, which finds the two text views inside itemView.
     */
    public final CachedViewBindingProperty viewBinding = new CachedViewBindingProperty<>(
            new BraraVioAccountViewBinder());

    public BraraVioAccountViewHolder(RecyclerView parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_balance_account_item, parent, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
    }
}
