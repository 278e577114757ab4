/*
 * RecyclerView adapter that shows each BraraVioAccount in the accounts list as one row, creating
 * BraraVioAccountViewHolder rows and filling their two text views.
 */
package app.braravio.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.DualTextBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class BraraVioAccountsAdapter extends RecyclerView.Adapter {
    /**
     * Item count and positions come straight from this list; callers change it directly and must
     * notify the adapter for rows to refresh.
     */
    public final ArrayList<BraraVioAccount> accounts = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.accounts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BraraVioAccountViewHolder holder = (BraraVioAccountViewHolder) viewHolder;
        Object item = this.accounts.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "accountsList[position]");
        BraraVioAccount braraVioAccount = (BraraVioAccount) item;
        KProperty<Object> property = BraraVioAccountViewHolder.delegatedProperties[0];
        // Gets the holder's binding through its delegated property, passing the first entry of
        // delegatedProperties.
        DualTextBinding binding = (DualTextBinding) holder.viewBinding.getValue(holder, property);
        // The title goes to secondText and the amount to firstText; a null amount is passed to
        // setText unchanged.
        binding.secondText.setText(braraVioAccount.title);
        binding.firstText.setText(braraVioAccount.amount);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent must be a RecyclerView, or this cast throws.
        return new BraraVioAccountViewHolder((RecyclerView) parent);
    }
}
