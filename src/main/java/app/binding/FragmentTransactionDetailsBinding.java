/*
 * Binds the transaction details page. bind finds eleven views under the LinearLayout root by id
 * through BindingViews.find, and the constructor casts each array slot into a public field: icon,
 * amount title, description, close button, date, memo and its wrapper, the from label and account,
 * and the to account and its wrapper.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/fragment_transaction_details (written by hand: no binding generator runs here).
 */
public final class FragmentTransactionDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView transactionIcon;
    public final TextView transactionAmountTitleField;
    public final TextView transactionDescriptionField;
    public final ImageButton closeButton;
    public final TextView dateField;
    public final TextView memoField;
    public final LinearLayout memoWrapper;
    public final TextView accountFromLabel;
    public final TextView accountFromField;
    public final TextView accountToField;
    public final LinearLayout accountToWrapper;

    /**
     * Slot order must match bind's id list: 0 icon, 1 amount, 2 description, 3 close button, 4
     * date, 5 memo, 6 memo wrapper, 7 from label, 8 from account, 9 to account, 10 to wrapper.
     */
    private FragmentTransactionDetailsBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.transactionIcon = (ImageView) views[0];
        this.transactionAmountTitleField = (TextView) views[1];
        this.transactionDescriptionField = (TextView) views[2];
        this.closeButton = (ImageButton) views[3];
        this.dateField = (TextView) views[4];
        this.memoField = (TextView) views[5];
        this.memoWrapper = (LinearLayout) views[6];
        this.accountFromLabel = (TextView) views[7];
        this.accountFromField = (TextView) views[8];
        this.accountToField = (TextView) views[9];
        this.accountToWrapper = (LinearLayout) views[10];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * To add a view, append its id here and read its slot in the constructor. If the root is not a
     * LinearLayout, the cast throws ClassCastException.
     */
    public static FragmentTransactionDetailsBinding bind(View rootView) {
        return new FragmentTransactionDetailsBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.transactionIcon, R.id.transactionAmountTitleField, R.id.transactionDescriptionField, R.id.closeButton, R.id.dateField, R.id.memoField, R.id.memoWrapper, R.id.accountFromLabel, R.id.accountFromField, R.id.accountToField, R.id.accountToWrapper));
    }
}
