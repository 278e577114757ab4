/*
 * Runs one of four jobs chosen by kind against target. Every throwable is passed through
 * rethrowUnchecked, so checked exceptions such as the IOException from close can leave run. Kind 0
 * resets the tracker's observed-table state and closes its h field, and kind 1 calls r on target.
 * Kind 2 runs an AutoRestartViewModel restart action on the main thread, and other kinds hide a
 * fragment's progress indicator.
 */
package app.runtime;

import androidx.appcompat.widget.e1_2;

import app.text.MainThread;

import com.cylavel.mfm.AutoRestartViewModel;
import com.cylavel.mfm.rdc_multicheck.presentation.RdcIneligibleMembersFragment;

import fragments.BaseFragment;

import java.io.Closeable;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.runtime.m_2;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    m_2 tracker = (m_2) target;
                    // The locks are taken m first, then i, and later changes should keep that
                    // nesting order. The inner lock keeps the flag array b and the d flag updated
                    // together.
                    synchronized (tracker.m) {
                        tracker.g = false;
                        m_2.b_2 observedTables = tracker.i;
                        synchronized (observedTables) {
                            Arrays.fill(observedTables.b, false);
                            observedTables.d = true;
                            Unit unit = Unit.INSTANCE;
                        }
                        // The h field is closed only when it is set, and a failure to close
                        // propagates unchecked.
                        Closeable closeable = tracker.h;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                case 1:
                    ((com.google.android.material.timepicker.c_2) target).r();
                    return;
                case 2:
                    AutoRestartViewModel viewModel = (AutoRestartViewModel) target;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    AutoRestartViewModel.RestartAction action = new AutoRestartViewModel.RestartAction(viewModel);
                    // The action runs inline when the current thread is MainThread.thread.
                    // Otherwise it is wrapped in e1_2 with kind 7 and posted to
                    // MainThread.handler.
                    boolean onMainThread = Thread.currentThread() == MainThread.thread;
                    if (onMainThread) {
                        action.perform();
                        return;
                    } else {
                        MainThread.handler.post(new e1_2(action, 7));
                        return;
                    }
                default:
                    BaseFragment fragment = (RdcIneligibleMembersFragment) target;
                    kotlin.reflect.KProperty<Object>[] delegatedProperties = RdcIneligibleMembersFragment.delegatedProperties;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Only showProgress is used from the fragment, through its BaseFragment type.
                    fragment.showProgress(false);
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // passes checked exceptions such as IOException from close() on without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged and not wrapped;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
