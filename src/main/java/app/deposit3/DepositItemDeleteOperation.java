/*
 * Posts the removal of one item from a deposit, sending the deposit's id and the item's id after
 * the member's fields, and tells the optional callback how it ended. The network queue's count
 * rises when the operation is built and falls when run ends, so each instance must be run once.
 */
package app.deposit3;

import java.util.Locale;

import app.deposit2.AccountInfo;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;

/** Deletes an item of the deposit on the server (dep_item_delete.ashx). */
public final class DepositItemDeleteOperation implements Runnable {
    public final DepositCheck check;
    public final DepositItem item;
    public final NetworkQueue.ResultCallback callback;

    public DepositItemDeleteOperation(DepositCheck check, DepositItem item, NetworkQueue.ResultCallback callback) {
        this.check = check;
        this.item = item;
        this.callback = callback;
        // Counted at construction, so the queue's count includes the delete while it still waits
        // to run.
        NetworkQueue.getInstance().incrementCount();
    }

    @Override
    public void run() {
        try {
            AccountInfo info = RdcPost.account();
            RdcPost.parse(RdcPost.post("RDC_SETTING_URL_DEPOSIT_ITEM_DELETE", info, form -> {
                form.prop("deposit_id", String.format(Locale.US, "%d", check.deposit.id));
                form.prop("item_id", String.format(Locale.US, "%d", item.itemId));
            }));
            if (callback != null) callback.onSuccess();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) callback.onError(ex);
        } finally {
            NetworkQueue.getInstance().decrementCount();
        }
    }
}
