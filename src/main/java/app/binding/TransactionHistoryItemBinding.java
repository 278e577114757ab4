/*
 * Binds a transaction row's icon, description, date and amount. bind(View) looks them up through
 * BindingViews by id, and the private constructor casts them by position. The ViewHolder overload
 * binds the holder's item view the same way. Each call builds a new binding object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/transaction_history_item (written by hand: no binding generator runs here).
 */
public final class TransactionHistoryItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView transactionIcon;
    public final TextView transactionDescription;
    public final TextView transactionDate;
    public final TextView transactionAmount;

    /**
     * The indexes follow the id order in bind: icon, description, date, amount. Reordering the ids
     * without changing these casts breaks every row.
     */
    private TransactionHistoryItemBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.transactionIcon = (ImageView) views[0];
        this.transactionDescription = (TextView) views[1];
        this.transactionDate = (TextView) views[2];
        this.transactionAmount = (TextView) views[3];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The row root must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static TransactionHistoryItemBinding bind(View rootView) {
        return new TransactionHistoryItemBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.transactionIcon, R.id.transactionDescription, R.id.transactionDate, R.id.transactionAmount));
    }

    /** The binding of a list row's view (for CachedViewBindingProperty in a view holder). */
    public static TransactionHistoryItemBinding bind(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        return bind(holder.itemView);
    }
}
