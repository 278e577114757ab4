/*
 * Adds a blank item to a deposit, on whichever thread runs it, with an id one past the last item's
 * itemId.
 */
package app.deposit2;

import java.util.List;

public final class AppendDepositTask implements Runnable {
    public final AppState model;
    public final DepositCheck depositList;
    public final AccountInfo deposit;

    public AppendDepositTask(final AppState model, final DepositCheck depositList, final AccountInfo deposit) {
        this.model = model;
        this.depositList = depositList;
        this.deposit = deposit;
    }

    @Override
    public final void run() {
        final List<DepositItem> items = this.depositList.items;
        // Uses the list's last element, not the largest id: ids [1, 2] give 3. An empty items list
        // throws IndexOutOfBoundsException.
        this.model.imageStore.insertBlankItem(1L + items.get(items.size() - 1).itemId, this.deposit.depositId);
    }
}
