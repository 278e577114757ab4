/*
 * Pushes each list emitted by the history LiveData into DepositAdapter. The first list is
 * installed with a full refresh. Each later list is diffed by DepositDiffCallback while the
 * adapter still holds the old items; the list is then swapped in, updateState recomputes the
 * count, and the changes are dispatched as row updates.
 */
package com.alvetec.rdcframework.activities;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class DepositsObserver implements Observer {
    public final DepositHistoryActivity.DepositAdapter adapter;

    public DepositsObserver(DepositHistoryActivity.DepositAdapter depositAdapter) {
        adapter = depositAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        adapter.notifyDataSetChanged();
        boolean firstLoad = adapter.items == null;
        DepositHistoryActivity.DepositAdapter depositAdapter = adapter;
        if (firstLoad) {
            depositAdapter.items = list;
            depositAdapter.updateState();
            depositAdapter.notifyDataSetChanged();
            return;
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DepositDiffCallback(depositAdapter, list));
        depositAdapter.items = list;
        depositAdapter.updateState();
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
    }
}
