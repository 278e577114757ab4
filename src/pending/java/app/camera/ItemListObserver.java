package app.camera;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.b_2;
import androidx.recyclerview.widget.p_2;

import app.deposit2.CheckItemDiffCallback;
import app.deposit2.DepositItem;
import app.deposit3.NetworkQueue;

import com.alvetec.rdcframework.views.ImeHelper;

import java.util.List;

/**
 * Keeps the holder's item list, pager position and queued indicator in step with each new deposits
 * list. A null list is ignored and the previous items stay.
 */
public final class ItemListObserver implements Observer {
    public final DepositViewHolder holder;

    public ItemListObserver(DepositViewHolder depositViewHolder) {
        this.holder = depositViewHolder;
    }

    @Override
    public final void onChanged(Object obj) {
        List<DepositItem> list = (List) obj;
        if (list != null) {
            DepositViewHolder depositViewHolder = this.holder;
            List<DepositItem> list2 = depositViewHolder.items;
            DepositViewHolder.Adapter adapter = depositViewHolder.adapter;
            if (list2 == null) {
                depositViewHolder.items = list;
                adapter.f();
            } else {
                p_2.d_2 diffResult = p_2.a(new CheckItemDiffCallback(list2, list));
                depositViewHolder.items = list;
                diffResult.a(new b_2(adapter));
            }
            int selectedIndex = ((Integer) depositViewHolder.viewModel.selectedIndex().d()).intValue();
            // Only a change from the last applied position takes the g0 path; the same position
            // goes through e0.
            if (selectedIndex != depositViewHolder.selectedPosition) {
                depositViewHolder.pager.g0(selectedIndex);
            } else {
                depositViewHolder.pager.e0(selectedIndex);
            }
            depositViewHolder.selectedPosition = selectedIndex;
            ImeHelper currentImageView = depositViewHolder.getCurrentImageView();
            if (currentImageView != null) {
                // Assumes the selected index lies within the new list.
                DepositItem depositItem = depositViewHolder.items.get(selectedIndex);
                if (NetworkQueue.getInstance().containsItem(depositItem)) {
                    // 0 is VISIBLE and 4 is INVISIBLE, so the indicator keeps its layout space
                    // when hidden.
                    currentImageView.queuedIndicator.setVisibility(0);
                } else {
                    currentImageView.queuedIndicator.setVisibility(4);
                }
            }
        }
    }
}
