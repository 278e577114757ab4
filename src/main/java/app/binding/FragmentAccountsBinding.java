/*
 * Binds the accounts page, whose LinearLayout root holds one RecyclerView of accounts, found by id
 * through BindingViews.find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/fragment_accounts (written by hand: no binding generator runs here).
 */
public final class FragmentAccountsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView accountsList;

    /**
     * The list is the only slot, index 0, of the array that bind builds.
     */
    private FragmentAccountsBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.accountsList = (RecyclerView) views[0];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root of any type other than LinearLayout throws ClassCastException here.
     */
    public static FragmentAccountsBinding bind(View rootView) {
        return new FragmentAccountsBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.accountsList));
    }
}
