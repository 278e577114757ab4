package app.deposit3;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;

/** An item update waiting in the queue: what to send, and the end of its sending. */
public final class SubmitCallback implements NetworkQueue.ResultCallback {
    public final NetworkQueue queue;
    public final DepositCheck check;
    public final DepositItem item;
    public final int action;
    private final CountDownLatch done = new CountDownLatch(1);

    public SubmitCallback(NetworkQueue queue, DepositCheck check, DepositItem item, int action) {
        this.queue = queue;
        this.check = check;
        this.item = item;
        this.action = action;
    }

    @Override
    public void onSuccess() {
        done.countDown();
    }

    @Override
    public void onError(Exception ex) {
        done.countDown();
    }

    /** Waits for the update to end, a minute at most. */
    public void await() throws InterruptedException {
        done.await(60, TimeUnit.SECONDS);
    }
}
