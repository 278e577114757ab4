/*
 * Runs one job chosen by kind against the target object. Kind 1 computes database live data: it
 * registers an observer with the target's tracker once, then recomputes the value while
 * invalidations are pending. Kind 2 stores a string set in SharedPreferences as one joined string.
 * Kind 3 decrements a counter, kind 4 scrolls a list to the top, and other kinds run a
 * FailableRunnable.
 */
package app.runtime;

import android.content.SharedPreferences;

import binding.ContentBinding;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;

import app.runtime.d0_2;
import q1.d0_2$a;
import app.runtime.m_2;

import yd.b0_2$a;

public final class BranchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BranchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((DatabaseWrapper)target, "this$0");
                throw null;
            case 1: {
                d0_2 liveData = (d0_2) target;
                int ignored = d0_2.v;
                Intrinsics.checkNotNullParameter(liveData, "this$0");
                // The compareAndSet on s lets only the first run register the observer with the
                // tracker; later runs skip the registration.
                if (liveData.s.compareAndSet(false, true)) {
                    m_2 invalidationTracker = liveData.l_3.e_4;
                    d0_2$a observer = liveData.p;
                    invalidationTracker.getClass();
                    Intrinsics.checkNotNullParameter(observer, "observer");
                    invalidationTracker.a(new m_2.e_2(invalidationTracker, observer));
                }
                AtomicBoolean pending;
                boolean computed;
                // The outer loop takes the computing flag r. If r is already held elsewhere, this
                // pass computes nothing and the run ends. Inside, o is called again each time the
                // pending flag q was still set, and only the last value is passed to i.
                do {
                    AtomicBoolean computing = liveData.r;
                    boolean acquired = computing.compareAndSet(false, true);
                    pending = liveData.q;
                    if (acquired) {
                        try {
                            computed = false;
                            Object value = null;
                            while (pending.compareAndSet(true, false)) {
                                try {
                                    value = liveData.o.call();
                                    computed = true;
                                } catch (Exception e) {
                                    // A failing computation is wrapped in a RuntimeException with
                                    // the database live data message, and the finally block below
                                    // still clears r.
                                    throw new RuntimeException("Exception while computing database live data.", e);
                                }
                            }
                            if (computed) {
                                liveData.i(value);
                            }
                        } finally {
                            // Clearing r on every path keeps a failed computation from leaving the
                            // flag held, which would block all later passes.
                            computing.set(false);
                        }
                    } else {
                        computed = false;
                    }
                } while (computed && pending.get());
                return;
            }
            case 2: {
                bb.e0_2 store = (bb.e0_2) target;
                // Locking on the set keeps it stable while it is iterated. Each item is followed
                // by separator c, so items x and y with separator "," are stored as "x,y,".
                synchronized (store.d) {
                    SharedPreferences.Editor editor = store.a.edit();
                    String key = store.b;
                    StringBuilder builder = new StringBuilder();
                    for (String item : store.d) {
                        builder.append(item);
                        builder.append(store.c);
                    }
                    // commit writes synchronously and returns a success flag, which is ignored
                    // here.
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            }
            case 3: {
                yd.b0_2 counter = (yd.b0_2) target;
                int ignored = b0_2$a.c;
                Intrinsics.checkNotNullParameter(counter, "this$0");
                counter.h--;
                return;
            }
            case 4:
                ((ContentBinding) target).list.scrollToPosition(0);
                return;
            default:
                // Failable.run rethrows any checked exception from the runnable as an unchecked
                // one.
                Failable.run((FailableRunnable) target);
                return;
        }
    }
}
