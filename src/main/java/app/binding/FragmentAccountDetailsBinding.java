/*
 * Binds the account details page. bind finds the account name, the balance and the details
 * RecyclerView under the LinearLayout root through BindingViews.find, and the constructor casts
 * them by position.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/fragment_account_details (written by hand: no binding generator runs here).
 */
public final class FragmentAccountDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView accountName;
    public final TextView accountBalance;
    public final RecyclerView accountDetailsList;

    /**
     * Slots 0, 1 and 2 match the id order in bind: name, balance, list.
     */
    private FragmentAccountDetailsBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.accountName = (TextView) views[0];
        this.accountBalance = (TextView) views[1];
        this.accountDetailsList = (RecyclerView) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If the root is not a LinearLayout, the cast throws ClassCastException.
     */
    public static FragmentAccountDetailsBinding bind(View rootView) {
        return new FragmentAccountDetailsBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.accountName, R.id.accountBalance, R.id.accountDetailsList));
    }
}
