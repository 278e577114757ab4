package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The deposit framework's threads: the database's (diskIO), the network's (one thread, so that
 * operations run in the order they are queued and a queued one can be taken back;
 * networkIO and networkExecutor are the same), the item updates' queue, other background work and
 * the main thread.
 */
public final class AppExecutors {
    private static AppExecutors instance;

    public final Executor diskIO = single("rdc-disk");
    public final ThreadPoolExecutor networkExecutor = single("rdc-network");
    public final Executor networkIO = networkExecutor;
    public final Executor queueExecutor = single("rdc-queue");
    public final Executor executor = single("rdc-work");
    public final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    private static ThreadPoolExecutor single(String name) {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
