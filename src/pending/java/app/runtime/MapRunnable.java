/*
 * Runs one of two forwarding jobs chosen by kind, with owner, first and second as its inputs. Kind
 * 1 calls GaugeManager.a with a String and a pb.d_2. Other kinds call b on an om.d_2 callback,
 * passing the wrapper's enclosing instance and a Throwable.
 */
package app.runtime;

import com.google.firebase.perf.session.gauges.GaugeManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import om.g_2$b_2$a;

public final class MapRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public MapRunnable(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DatabaseWrapper wrapper = (DatabaseWrapper) owner;
                String sql =  (String) first;
                List inputArguments = (List) second;
                Intrinsics.checkNotNullParameter(wrapper, "this$0");
                Intrinsics.checkNotNullParameter(sql, "$sql");
                Intrinsics.checkNotNullParameter(inputArguments, "$inputArguments");
                throw null;
            case 1:
                GaugeManager.a((GaugeManager) owner, (String) first, (pb.d_2) second);
                break;
            default:
                g_2$b_2$a callbackWrapper = (g_2$b_2$a) owner;
                om.d_2 callback = (om.d_2) first;
                Throwable error = (Throwable) second;
                // The first argument is callbackWrapper.this$0, the enclosing instance, not the
                // wrapper itself.
                callback.b(callbackWrapper.this$0, error);
        }
    }
}
