/*
 * Final generic subclass of BaseTask that adds no members of its own.
 */
package app.task;

import core.BaseTask;

public final class TypedTask<T> extends BaseTask<T> {
}
