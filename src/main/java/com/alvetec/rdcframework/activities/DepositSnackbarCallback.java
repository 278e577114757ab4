/*
 * Keeps the adapter's undoPending flag true while the undo snackbar is on screen and sets it back
 * to false once the bar is dismissed, whatever the dismiss event.
 */
package com.alvetec.rdcframework.activities;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class DepositSnackbarCallback extends BaseTransientBottomBar.BaseCallback {
    final DepositHistoryActivity.DeleteSwipeCallback holder;

    public DepositSnackbarCallback(DepositHistoryActivity.DeleteSwipeCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismissed(Object transientBottomBar, int event) {
        holder.adapter.undoPending = false;
    }

    @Override
    public final void onShown(Object transientBottomBar) {
        holder.adapter.undoPending = true;
    }
}
