/*
 * Derives the selected account's deposit and its items as LiveData. Each time DepositModel's
 * selected account changes, switchMap swaps in a new mediator that joins the deposit row with its
 * image items, and map takes the items list from the result. selectedIndex holds the pager
 * position that getCurrentItem reads, and ItemsSourceObserver writes pagerHeader from both.
 * Several getters return the same three LiveData under different names.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.deposit2.AccountInfo;
import app.deposit2.Deposit;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;
import app.deposit2.DepositModel;

/**
 * The deposit of the selected account, read from the RDC database: the deposit with its items
 * (null while the account has none), and the item selected on the deposit screen.
 */
public class DepositViewModel extends ViewModel {
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(0);
    public final LiveData<DepositCheck> deposit;
    public final LiveData<List<DepositItem>> items;
    /** The selected item's number and the count of items, for the item pager's header. */
    public MediatorLiveData<Integer[]> pagerHeader;

    public DepositViewModel() {
        DepositModel model = DepositModel.getInstance();
        // Because switchMap drops the previous mediator, database updates for an account that is
        // no longer selected stop reaching deposit.
        deposit = Transformations.switchMap(model.selectedDepositLive, this::depositOf);
        items = Transformations.map(deposit, check -> check == null ? null : (List<DepositItem>) check.items);
    }

    private LiveData<DepositCheck> depositOf(AccountInfo account) {
        MediatorLiveData<DepositCheck> result = new MediatorLiveData<>();
        // With no account, the deposit is null at once and no query runs.
        if (account == null) {
            result.setValue(null);
            return result;
        }
        DepositModel model = DepositModel.getInstance();
        LiveData<Deposit> deposit = model.depositDao.queryDeposit(account.depositId);
        LiveData<List<DepositItem>> items = model.imageStore.queryItems(account.depositId);
        Runnable update = () -> {
            // Until the deposit query has delivered a value, an unset deposit is not published as
            // null.
            if (!deposit.isInitialized()) return;
            Deposit value = deposit.getValue();
            if (value == null) {
                result.setValue(null);
            } else if (items.getValue() != null && !items.getValue().isEmpty()) {
                DepositCheck check = new DepositCheck();
                check.deposit = value;
                // Copies the items, so the published check does not hold the query's own list.
                check.items = new ArrayList<>(items.getValue());
                result.setValue(check);
            }
        };
        result.addSource(deposit, value -> update.run());
        result.addSource(items, value -> update.run());
        return result;
    }

    public LiveData<DepositCheck> getDeposit() {
        return deposit;
    }

    public LiveData<DepositCheck> getDepositCheck() {
        return deposit;
    }

    public LiveData<DepositCheck> selectedDeposit() {
        return deposit;
    }

    public LiveData<List<DepositItem>> getDepositItems() {
        return items;
    }

    public LiveData<List<DepositItem>> deposits() {
        return items;
    }

    public MutableLiveData<Integer> getSelectedItemIndex() {
        return selectedIndex;
    }

    public MutableLiveData<Integer> selectedIndex() {
        return selectedIndex;
    }

    public void selectItem(int index) {
        selectedIndex.setValue(index);
    }

    public void setSelectedIndex(int index) {
        selectItem(index);
    }

    /** The selected item of the deposit. */
    public DepositItem getCurrentItem() {
        // Needs loaded items and a selectedIndex from 0 to size minus 1. With 3 items, index 2 is
        // the last one.
        return items.getValue().get(selectedIndex.getValue());
    }
}
