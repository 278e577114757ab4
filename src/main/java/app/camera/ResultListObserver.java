/*
 * Keeps DepositPager.results in step with the view model's result list. The first list triggers a
 * full refresh; later lists are diffed against the old one with CheckItemDiffCallback, and the
 * reference is swapped before the updates are dispatched. Each non-null update then reapplies the
 * current selected index.
 */
package app.camera;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.deposit2.CheckItemDiffCallback;
import app.deposit2.DepositItem;

import java.util.List;

public final class ResultListObserver implements Observer {
    public final DepositPager pager;

    public ResultListObserver(DepositPager depositPager) {
        this.pager = depositPager;
    }

    @Override
    public final void onChanged(Object obj) {
        List<DepositItem> list = (List) obj;
        if (list != null) {
            DepositPager depositPager = this.pager;
            List<DepositItem> list2 = depositPager.results;
            DepositPager.Adapter adapter = depositPager.adapter;
            if (list2 == null) {
                depositPager.results = list;
                adapter.notifyDataSetChanged();
            } else {
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CheckItemDiffCallback(list2, list));
                depositPager.results = list;
                diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
            }
            // The selection is reapplied after every list change, because inserted or removed rows
            // can shift which page the stored index points to.
            DepositPager.Adapter.updateSelection(adapter, (Integer) depositPager.viewModel.selectedIndex().getValue());
        }
    }
}
