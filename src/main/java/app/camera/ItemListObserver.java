/*
 * Applies each new deposit list from the view model to DepositViewHolder, then scrolls to the
 * selected index and refreshes that page's queued indicator. The first list triggers a full
 * refresh. Later lists are diffed against the previous one with CheckItemDiffCallback, so only
 * changed rows are notified.
 */
package app.camera;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.deposit2.CheckItemDiffCallback;
import app.deposit2.DepositItem;
import app.deposit3.NetworkQueue;

import com.alvetec.rdcframework.views.ImeHelper;

import java.util.List;

public final class ItemListObserver implements Observer {
    public final DepositViewHolder holder;

    public ItemListObserver(DepositViewHolder depositViewHolder) {
        this.holder = depositViewHolder;
    }

    @Override
    public final void onChanged(Object obj) {
        List<DepositItem> list = (List) obj;
        // A null emission is ignored, so the current list and scroll position stay as they are.
        if (list != null) {
            DepositViewHolder depositViewHolder = this.holder;
            List<DepositItem> list2 = depositViewHolder.items;
            DepositViewHolder.Adapter adapter = depositViewHolder.adapter;
            if (list2 == null) {
                depositViewHolder.items = list;
                adapter.notifyDataSetChanged();
            } else {
                // The diff is computed against the old list before the reference is swapped. The
                // swap must happen before dispatching, because the adapter callbacks read items
                // and must already see the new list.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CheckItemDiffCallback(list2, list));
                depositViewHolder.items = list;
                diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
            }
            int selectedIndex = ((Integer) depositViewHolder.viewModel.selectedIndex().getValue()).intValue();
            // Only a change from the last applied position is smooth-scrolled to; the same
            // position is jumped to.
            if (selectedIndex != depositViewHolder.selectedPosition) {
                depositViewHolder.pager.smoothScrollToPosition(selectedIndex);
            } else {
                depositViewHolder.pager.scrollToPosition(selectedIndex);
            }
            // Recording the applied position lets the next update detect whether the index
            // actually moved.
            depositViewHolder.selectedPosition = selectedIndex;
            ImeHelper currentImageView = depositViewHolder.getCurrentImageView();
            if (currentImageView != null) {
                // Indexing items with selectedIndex is within bounds here, because
                // getCurrentImageView only returns a holder laid out at that non-negative adapter
                // position.
                DepositItem depositItem = depositViewHolder.items.get(selectedIndex);
                if (NetworkQueue.getInstance().containsItem(depositItem)) {
                    // INVISIBLE keeps the indicator's layout space
                    // when hidden.
                    currentImageView.queuedIndicator.setVisibility(View.VISIBLE);
                } else {
                    currentImageView.queuedIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
