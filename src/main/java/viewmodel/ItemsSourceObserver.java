package viewmodel;

import androidx.lifecycle.Observer;

import java.util.List;

import app.deposit2.DepositItem;

/** Updates the item pager's header when the items change. */
public final class ItemsSourceObserver implements Observer<List<DepositItem>> {
    public final DepositViewModel viewModel;

    public ItemsSourceObserver(DepositViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(List<DepositItem> items) {
        update(viewModel);
    }

    /** The header: the selected item's number (from 1) and the count, when there are items. */
    static void update(DepositViewModel viewModel) {
        List<DepositItem> items = viewModel.items.getValue();
        Integer index = viewModel.selectedIndex.getValue();
        if (items != null && index != null) {
            viewModel.pagerHeader.setValue(new Integer[]{Math.min(index, items.size() - 1) + 1, items.size()});
        }
    }
}
