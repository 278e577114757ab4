/*
 * Click handler that opens the transfer accounts menu from the transfer screen, passing its stored
 * isFrom flag as the only bundle argument.
 */
package app.transfers.ui;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;

import app.navigation.DepositItem;

import com.cylavel.mfm.transfers.presentation.TransferFragment;
import com.cylavel.ofxclmobile.catholicfcu.R;

import app.fragment.CursorColumns;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class AccountsMenuClickListener implements View.OnClickListener {

    public final TransferFragment fragment;
    /**
     * The flag is fixed at construction and the same value is sent on every click, so sending true
     * and false takes two instances.
     */
    public final boolean isFrom;

    public AccountsMenuClickListener(TransferFragment fragment, boolean isFrom) {
        this.fragment = fragment;
        this.isFrom = isFrom;
    }

    @Override
    public final void onClick(View view) {
        KProperty<Object>[] properties = TransferFragment.viewBindingProperties;
        TransferFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        NavController navController = CursorColumns.findNavController(fragment);
        Pair[] pairs = new Pair[1];
        Boolean isFromValue = isFrom;
        // The flag is boxed to a Boolean and paired with the key "isFrom", which is the name the
        // destination finds it under in its arguments bundle.
        pairs[0] = new Pair("isFrom", isFromValue);
        // The clicked view is not used; the route is chosen only by this action ID.
        DepositItem.navigate(navController, R.id.action_TransfersFragment_to_TransferAccountsMenuFragment, BundleKt.bundleOf(pairs));
    }

}
