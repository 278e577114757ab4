/*
 * Undo action for a deleted history item: sets the shared undo flag, puts the draft back at its
 * old position, raises the batch count by one, and scrolls the list to the restored row.
 */
package com.alvetec.rdcframework.activities;

import events.Analytics;

import android.view.View;

import java.util.List;

import app.deposit2.DepositItemDraft;
import app.deposit2.DepositModel;

public final class UndoDeleteClickListener implements View.OnClickListener {
    final DepositHistoryActivity.DeleteSwipeCallback holder;
    final boolean[] undoFlag;
    final int position;
    final DepositItemDraft item;

    public UndoDeleteClickListener(DepositHistoryActivity.DeleteSwipeCallback holder, boolean[] undoFlag, int position, DepositItemDraft item) {
        this.holder = holder;
        this.undoFlag = undoFlag;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Analytics.track(Analytics.AnalyticsEvent.deleteUndoHistoryItem);
        // The flag is the one-element array shared with UndoDeleteTask, which sends its request
        // only while the flag stays false.
        undoFlag[0] = true;
        DepositHistoryActivity.DepositAdapter adapter = holder.adapter;
        DepositHistoryActivity.DeleteSwipeCallback swipeCallback = holder;
        List<DepositItemDraft> items = adapter.items;
        int insertPosition = position;
        DepositItemDraft restoredItem = item;
        items.add(insertPosition, restoredItem);
        DepositModel model = DepositModel.getInstance();
        // The count is read from the LiveData and posted back plus one, for example 4 becomes 5;
        // postValue delivers it to observers later on the main thread.
        Integer current = (Integer)model.batchLive.getValue();
        int next = current + 1;
        model.batchLive.postValue(next);
        adapter.updateState();
        // If the list was empty before, the restored draft is its only item and the whole list is
        // refreshed; otherwise only the one inserted row is animated.
        if (adapter.items.size() == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(insertPosition, 1);
        }

        swipeCallback.activity.depositList.scrollToPosition(insertPosition);
    }
}
