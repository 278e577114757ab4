package com.alvetec.rdcframework.activities;

import com.google.android.material.snackbar.Snackbar;

/**
 * Sets the adapter's undoPending flag to false in a and to true in b.
 */
public final class DepositSnackbarCallback extends Snackbar.a_2 {
    final DepositHistoryActivity.DeleteSwipeCallback holder;

    public DepositSnackbarCallback(DepositHistoryActivity.DeleteSwipeCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void a(Object transientBottomBar) {
        holder.adapter.undoPending = false;
    }

    @Override
    public final void b(Object transientBottomBar) {
        holder.adapter.undoPending = true;
    }
}
