/*
 * Lets DiffUtil compare the adapter's current draft list with a new list. Two entries count as the
 * same item, with unchanged content, whenever their itemId values are equal. Old positions index
 * adapter.items, and new positions index newItems.
 */
package com.alvetec.rdcframework.activities;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.deposit2.DepositItemDraft;

public final class DepositDiffCallback extends DiffUtil.Callback {
    final DepositHistoryActivity.DepositAdapter adapter;
    final List newItems;

    public DepositDiffCallback(DepositHistoryActivity.DepositAdapter adapter, List newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }

    /**
     * Content equality uses only itemId, so an entry whose other fields changed but kept its id is
     * not redrawn by the diff.
     */
    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return ((DepositItemDraft)adapter.items.get(oldItemPosition)).itemId == ((DepositItemDraft)newItems.get(newItemPosition)).itemId;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((DepositItemDraft)newItems.get(newItemPosition)).itemId == ((DepositItemDraft)adapter.items.get(oldItemPosition)).itemId;
    }

    @Override
    public final int getNewListSize() {
        return newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return adapter.items.size();
    }
}
