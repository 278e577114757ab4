package app.text;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

/**
 * Runs a function on the main thread for PermissionUtils.runOnMainBlocking: a failure goes into
 * exceptionHolder[0], and the latch is released whatever happens, so the waiting thread goes on.
 */
public final class MainThreadTask implements Runnable {
    public final Function0<?> function;
    public final Throwable[] exceptionHolder;
    public final CountDownLatch latch;

    public MainThreadTask(Function0<?> function, Throwable[] exceptionHolder, CountDownLatch latch) {
        this.function = function;
        this.exceptionHolder = exceptionHolder;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            function.invoke();
        } catch (Throwable t) {
            exceptionHolder[0] = t;
        } finally {
            latch.countDown();
        }
    }
}
