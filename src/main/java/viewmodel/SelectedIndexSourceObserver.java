package viewmodel;

import androidx.lifecycle.Observer;

/** Updates the item pager's header when another item is selected. */
public final class SelectedIndexSourceObserver implements Observer<Integer> {
    public final DepositViewModel viewModel;

    public SelectedIndexSourceObserver(DepositViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Integer index) {
        ItemsSourceObserver.update(viewModel);
    }
}
