package queue;

import app.deposit3.DepositHistoryRequest;
import app.deposit3.DepositStatusRequest;
import app.deposit3.NetworkQueue;
import app.deposit3.PdfRequest;

/** When the history closes: takes back its requests (history, a deposit's report, a PDF) still waiting in the queue. */
public final class NetworkQueueShutdown implements Runnable {
    public final NetworkQueue queue;

    public NetworkQueueShutdown(NetworkQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.removeQueued(DepositHistoryRequest.class);
        queue.removeQueued(DepositStatusRequest.class);
        queue.removeQueued(PdfRequest.class);
    }
}
