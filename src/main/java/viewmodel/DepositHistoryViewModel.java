package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.deposit2.DepositItemDraft;
import app.deposit3.DepositHistoryRequest;
import app.deposit3.NetworkQueue;

/** The selected account's past deposits, from the database; refresh asks the server for them. */
public class DepositHistoryViewModel extends ViewModel {
    public LiveData<List<DepositItemDraft>> deposits;

    /** Loads the history from the server into the database; a pulled layout stops refreshing after. */
    public static void refresh(SwipeRefreshLayout layout) {
        NetworkQueue queue = NetworkQueue.getInstance();
        queue.executors.networkExecutor.execute(new DepositHistoryRequest(layout));
    }
}
