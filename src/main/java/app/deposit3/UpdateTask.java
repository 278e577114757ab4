/*
 * Serves as the callback of a deposit's init: on success it queues a DirectUpdateTask for the item
 * on the network executor, and on failure it drops the item's pending entry and passes the error
 * on.
 */
package app.deposit3;

import java.util.UUID;

import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;

/** After the deposit's init: sends the item's update, or reports the init's error. */
public final class UpdateTask implements NetworkQueue.ResultCallback {
    public final NetworkQueue queue;
    public final DepositCheck check;
    public final DepositItem item;
    public final int action;
    public final UUID identifier;
    public final NetworkQueue.ResultCallback callback;

    public UpdateTask(NetworkQueue queue, DepositCheck check, DepositItem item, int action, UUID identifier, NetworkQueue.ResultCallback callback) {
        this.queue = queue;
        this.check = check;
        this.item = item;
        this.action = action;
        this.identifier = identifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // DirectUpdateTask's constructor raises the queue's count, and its run removes the pending
        // entry.
        queue.executors.networkExecutor.execute(new DirectUpdateTask(check, item, action, identifier, callback));
    }

    @Override
    public void onError(Exception ex) {
        // Same lock as DirectUpdateTask's own removal of the entry.
        synchronized (NetworkQueue.class) {
            queue.pendingItems.remove(identifier);
        }
        if (callback != null) callback.onError(ex);
    }
}
