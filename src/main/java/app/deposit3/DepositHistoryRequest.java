/*
 * Fetches the selected account's deposit history from the server, parses each Deposit element into
 * a DepositItemDraft and hands the list to a disk task. A shared network counter is raised when
 * the request is built and lowered when run ends. Any failure in the request or the parsing leaves
 * the database untouched and, when a layout is given, shows a toast. The layout's spinner is
 * stopped either way.
 */
package app.deposit3;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

import app.deposit2.AccountInfo;
import app.deposit2.AppState;
import app.deposit2.DepositItemDraft;
import app.deposit2.RefreshDepositListTask;
import executors.AppExecutors;

/**
 * Asks the server for the selected account's deposit history (dep_historyaudit.ashx) and puts it
 * in the database in place of the account's rows; a pulled refresh layout then stops.
 */
public final class DepositHistoryRequest implements Runnable {
    public final SwipeRefreshLayout layout;

    public DepositHistoryRequest(SwipeRefreshLayout layout) {
        this.layout = layout;
        // The count is raised here and lowered in run's finally, so each request that is built
        // must also be run, or the count stays high.
        NetworkQueue.getInstance().incrementCount();
    }

    @Override
    public void run() {
        AppState model = AppState.getInstance();
        try {
            AccountInfo info = RdcPost.account();
            NodeList deposits = RdcPost.parse(RdcPost.post("RDC_SETTING_URL_HISTORY_QUERY", info, form -> { })).getElementsByTagName("Deposit");
            ArrayList<DepositItemDraft> list = new ArrayList<>();
            for (int i = 0; i < deposits.getLength(); i++) {
                Element deposit = (Element) deposits.item(i);
                // Rows are keyed by the account's depositId. A non-numeric DepositID, Items or
                // Amount throws NumberFormatException, and then the whole list is dropped.
                DepositItemDraft draft = new DepositItemDraft(info.depositId);
                draft.itemId = Long.parseLong(RdcPost.text(deposit, "DepositID"));
                draft.label = RdcPost.text(deposit, "DepositStatus");
                draft.description = RdcPost.text(deposit, "AccountNumber");
                draft.memo = RdcPost.text(deposit, "ReleaseTimestamp");
                draft.notes = RdcPost.text(deposit, "AdminReleaseTimestamp");
                draft.sequence = Integer.parseInt(RdcPost.text(deposit, "Items"));
                draft.weight = Double.parseDouble(RdcPost.text(deposit, "Amount"));
                draft.status = RdcPost.text(deposit, "Memo");
                draft.reference = RdcPost.text(deposit, "Notes");
                list.add(draft);
            }
            AppExecutors.getInstance().diskIO.execute(new RefreshDepositListTask(model, list));
        } catch (Exception ex) {
            ex.printStackTrace();
            if (layout != null) {
                // The Toast and the layout are reached only through mainThread, since Android
                // views may be touched only on the main thread.
                AppExecutors.getInstance().mainThread.execute(() -> Toast.makeText(layout.getContext(), "Could not load deposit history", Toast.LENGTH_LONG).show());
            }
        } finally {
            NetworkQueue.getInstance().decrementCount();
            if (layout != null) {
                AppExecutors.getInstance().mainThread.execute(() -> layout.setRefreshing(false));
            }
        }
    }
}
