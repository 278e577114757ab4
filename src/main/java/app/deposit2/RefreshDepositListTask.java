/*
 * Replaces the stored rows of the selected account's deposit with the given list, deleting first
 * and then inserting.
 */
package app.deposit2;

import java.util.ArrayList;
import java.util.List;

public final class RefreshDepositListTask implements Runnable {
    public final AppState model;
    public final List deposits;

    public RefreshDepositListTask(final AppState model, final ArrayList deposits) {
        this.model = model;
        this.deposits = deposits;
    }

    @Override
    public final void run() {
        // Requires a selected account: a null selectedMemberLive value throws NullPointerException
        // before anything is deleted.
        this.model.memberStore.deleteByMember(this.model.selectedMemberLive.getValue().depositId);
        this.model.memberStore.insertItems(this.deposits);
    }
}
