/*
 * Runs a job chosen by kind using owner, context and listener. Every non-zero kind forwards all
 * three to Firebase Performance's SessionManager.b, cast to SessionManager, Context and lb.a_2.
 */
package app.runtime;

import android.content.Context;

import com.google.firebase.perf.session.SessionManager;

import kotlin.jvm.internal.Intrinsics;

public final class SessionRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object context;
    public final Object listener;

    public SessionRunnable(Object owner, Object context, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DatabaseWrapper wrapper = (DatabaseWrapper) owner;
                v1.f_2 query = (v1.f_2) context;
                QueryCallbackWrapper program = (QueryCallbackWrapper) listener;
                Intrinsics.checkNotNullParameter(wrapper, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                Intrinsics.checkNotNullParameter(program, "$queryInterceptorProgram");
                query.getSql();
                throw null;
            default:
                // Taken by kind 1 and by any other non-zero value.
                SessionManager.b((SessionManager) owner, (Context) context, (lb.a_2) listener);
        }
    }
}
