/*
 * Yields false only when the refreshing flag is set and the load state is Saving, and true in
 * every other case. invoke copies both arguments into a fresh instance and runs invokeSuspend
 * directly.
 */
package app.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.rdc.ui.LoadState;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryViewModel$swipeRefreshVisibilityState$1", f = "RdcHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class SwipeRefreshVisibilityState extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public LoadState state;
    public boolean refreshing;

    public SwipeRefreshVisibilityState(Continuation<? super SwipeRefreshVisibilityState> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        LoadState loadState = this.state;
        // Submitting does not count here, so refreshing during Submitting still gives true; the
        // same inputs make SwipeRefreshProgressState true as well.
        return Boolean.valueOf((this.refreshing && (loadState instanceof LoadState.Saving)) ? false : true);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        SwipeRefreshVisibilityState continuationImpl2 = new SwipeRefreshVisibilityState((Continuation) p2);
        continuationImpl2.state = (LoadState) p0;
        continuationImpl2.refreshing = (Boolean) p1;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
