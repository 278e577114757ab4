package app.braravio.ui;

import android.view.LayoutInflater;

import androidx.activity.l_2;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.common.presentation.view_binding.CachedViewBindingProperty;
import com.cylavel.ofxclmobile.catholicfcu.R;

public final class BraraVioAccountViewHolder extends RecyclerView.ViewHolder {
    /**
     * Property handle passed to viewBinding.getValue; the adapter always reads index 0.
     */
    public static final bj.k_2[] delegatedProperties =
            {l_2.a(BraraVioAccountViewHolder.class, "viewBinding",
                    "getViewBinding()Lcom/cylavel/mfm/databinding/BraraVioAccountItemBinding;")};
    public final CachedViewBindingProperty viewBinding = new CachedViewBindingProperty<>(
            new BraraVioAccountViewBinder());

    /**
     * Inflates the row with the RecyclerView as parent for layout params but attachToRoot false,
     * leaving attachment to the RecyclerView.
     */
    public BraraVioAccountViewHolder(RecyclerView parent) {
        vi.j_2.f(parent, "parent");
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_balance_account_item, parent, false));
    }
}
