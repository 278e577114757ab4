/*
 * Binds the views of an account list row. bind looks up the name and balance TextViews under the
 * row's root by id through BindingViews.find, and the constructor casts them into the public
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/account_item (written by hand: no binding generator runs here).
 */
public final class AccountItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView accountName;
    public final TextView accountBalance;

    /**
     * The views array must follow the id order given in bind: index 0 is the name and index 1 is
     * the balance.
     */
    private AccountItemBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.accountName = (TextView) views[0];
        this.accountBalance = (TextView) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If the root is not a LinearLayout, the cast throws ClassCastException.
     */
    public static AccountItemBinding bind(View rootView) {
        return new AccountItemBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.accountName, R.id.accountBalance));
    }
}
