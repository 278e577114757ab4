/*
 * Stateless task whose call always returns null; the shared INSTANCE can be reused.
 */
package app.task;

import java.util.concurrent.Callable;

import core.Task;

public final class EmptyCallable extends Task<Object> implements Callable<Object> {
    public static final EmptyCallable INSTANCE = new EmptyCallable();

    @Override // java.util.concurrent.Callable
    public Object call() {
        return null;
    }
}
