/*
 * Reads the shared undo flag; if the deletion was not undone, queues an UndoDeleteRequest for the
 * pending deposit and the item's id on the network executor. In either case it re-enables the
 * activity's refreshLayout.
 */
package com.alvetec.rdcframework.activities;

import app.deposit2.AccountInfo;
import app.deposit2.DepositItemDraft;

import app.deposit3.NetworkQueue;
import app.deposit3.UndoDeleteRequest;

public final class UndoDeleteTask implements Runnable {
    final DepositHistoryActivity.DeleteSwipeCallback holder;
    final boolean[] undoFlag;
    final AccountInfo pendingDeposit;
    final DepositItemDraft item;

    public UndoDeleteTask(DepositHistoryActivity.DeleteSwipeCallback holder, boolean[] undoFlag, AccountInfo pendingDeposit, DepositItemDraft item) {
        this.holder = holder;
        this.undoFlag = undoFlag;
        this.pendingDeposit = pendingDeposit;
        this.item = item;
    }

    @Override
    public final void run() {
        // The flag is set by UndoDeleteClickListener, so it must be read here, when the task runs,
        // not when it is created.
        boolean undone = undoFlag[0];
        DepositHistoryActivity.DeleteSwipeCallback swipeCallback = holder;
        // Only sends the request when the user did not undo the deletion
        if (!undone) {
            NetworkQueue queue = NetworkQueue.getInstance();
            long itemId = item.itemId;
            boolean debugLogging = queue.settings.debugLogging;
            queue.executors.networkExecutor.execute(new UndoDeleteRequest(pendingDeposit, itemId));
        }

        // The refresh layout is re-enabled whether or not the request was sent, so each run of
        // this task restores it.
        swipeCallback.activity.refreshLayout.setEnabled(true);
    }
}
