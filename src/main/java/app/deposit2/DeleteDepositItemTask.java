/*
 * Deletes one item from a check's deposit on the running thread, then reports through the
 * callback, which must be non-null.
 */
package app.deposit2;

import android.util.Log;

public final class DeleteDepositItemTask implements Runnable {
    public final AppState model;
    public final DepositCheck check;
    public final DepositItem item;
    public final AppState.Callback callback;

    public DeleteDepositItemTask(final AppState model, final DepositCheck check, final DepositItem item, final AppState.Callback callback) {
        this.model = model;
        this.check = check;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null check returns without deleting and without calling the callback.
        if (this.check == null) {
            return;
        }
        // While other items remain, only this item is deleted. When it is the last item, it goes
        // through deleteMember with its id and member instead.
        if (this.check.items.size() > 1) {
            AppState.getInstance().imageStore.deleteItems(this.item);
            this.callback.onComplete();
        }
        else {
            if (this.model.debugLogging) {
                Log.d("RDCFramework", String.format("DepositModel: deleteDepositItem %d use resetDepositItem()", this.item.itemId));
            }
            this.model.imageStore.deleteMember(this.item.itemId, this.item.member);
            this.callback.onComplete();
        }
    }
}
