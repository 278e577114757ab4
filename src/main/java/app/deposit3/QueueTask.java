package app.deposit3;

/** Sends an item update from the queue's thread and waits for it, so that updates go one at a time, in order. */
public final class QueueTask implements Runnable {
    public final NetworkQueue queue;
    public final SubmitCallback callback;

    public QueueTask(NetworkQueue queue, SubmitCallback callback) {
        this.queue = queue;
        this.callback = callback;
    }

    @Override
    public void run() {
        queue.sendItemUpdate(callback.check, callback.item, callback.action, callback);
        try {
            callback.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
