/*
 * Runs submitted commands one at a time on a wrapped executor. The execute method wraps each
 * command in a kind-0 TaskRunnable and queues it under lock. When no task is active, execute
 * starts the head of the queue. Each wrapper calls scheduleNext when its command ends, so the next
 * queued task is handed over only then.
 */
package app.runtime;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks;
    public final Object lock;
    /**
     * The task currently handed to the wrapped executor, or null once the queue has run dry. The
     * execute method starts a new chain only while this field is null.
     */
    public Runnable active;

    public SerialExecutor(Executor executor) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        this.executor = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    public final void scheduleNext() {
        synchronized (lock) {
            ArrayDeque<Runnable> arrayDeque = tasks;
            Runnable poll = arrayDeque.poll();
            Runnable next = poll;
            active = next;
            if (poll != null) {
                executor.execute(next);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void execute(Runnable command) {
        Intrinsics.checkNotNullParameter(command, "command");
        synchronized (lock) {
            tasks.offer(new TaskRunnable(command, this, 0));
            if (active == null) {
                scheduleNext();
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
