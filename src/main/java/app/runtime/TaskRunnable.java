/*
 * Selects one of several small jobs by its kind field, with owner and argument holding that job's
 * two inputs. Kind 0 is the SerialExecutor wrapper. Kind 2 completes a Play services
 * TaskCompletionSource from a Callable. Kind 3 hands a Context to the Firebase Performance device
 * cache, and kind 5 stops LocationService through an Activity. Kind 1, kind 4 and every other
 * unlisted value fall to the default branch, which resets the SecurityServiceConnector connection.
 */
package app.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.nudge.NudgeControllerImpl;

import com.eltenix.nudgeGeo.LocationService;

import com.cylavel.mfm.security.SecurityServiceConnector;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public TaskRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Runnable command = (Runnable) this.owner;
                SerialExecutor serialExecutor = (SerialExecutor) this.argument;
                Intrinsics.checkNotNullParameter(command, "$command");
                Intrinsics.checkNotNullParameter(serialExecutor, "this$0");
                try {
                    command.run();
                    return;
                } finally {
                    // The call sits in finally, so the serial chain moves on even when the command
                    // throws; the exception still propagates to the wrapped executor's thread.
                    serialExecutor.scheduleNext();
                }
            case 2:
                java.util.concurrent.Callable task = (java.util.concurrent.Callable) this.owner;
                com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource = (com.google.android.gms.tasks.TaskCompletionSource) this.argument;
                task.getClass();
                try {
                    // The task is completed on both paths: with the result, or through
                    // setException for any Exception from call. An Error is not caught and leaves
                    // the task uncompleted.
                    taskCompletionSource.setResult(task.call());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 3:
                com.google.firebase.perf.config.DeviceCacheManager cache = (com.google.firebase.perf.config.DeviceCacheManager) this.owner;
                Context context = (Context) this.argument;
                // Only stores the given Context on the device cache manager.
                cache.setContext(context);
                return;
            case 5:
                NudgeControllerImpl nudgeControllerImpl = (NudgeControllerImpl) this.owner;
                Activity activity = (Activity) this.argument;
                Intrinsics.checkNotNullParameter(nudgeControllerImpl, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Uses the Activity as the Context for the Intent and for stopService; the
                // controller is only null-checked.
                activity.stopService(new Intent(activity, LocationService.class));
                return;
            default:
                // Reached by every kind not matched above, including 1 and 4.
                SecurityServiceConnector.resetConnection((SecurityServiceConnector) this.owner, (Context) this.argument);
                return;
        }
    }
}
