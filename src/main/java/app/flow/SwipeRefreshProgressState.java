/*
 * Yields true when the refreshing flag is set and the load state is either Saving or Submitting.
 * invoke copies both arguments into a fresh instance and runs invokeSuspend directly.
 */
package app.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.rdc.ui.LoadState;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryViewModel$swipeRefreshProgressState$1", f = "RdcHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class SwipeRefreshProgressState extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public LoadState state;
    public boolean refreshing;

    public SwipeRefreshProgressState(Continuation<? super SwipeRefreshProgressState> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        LoadState loadState = this.state;
        // Unlike OverlayProgressState, Submitting also counts here. With refreshing false the
        // result is false whatever the state.
        return Boolean.valueOf(this.refreshing && ((loadState instanceof LoadState.Saving) || (loadState instanceof LoadState.Submitting)));
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        SwipeRefreshProgressState continuationImpl2 = new SwipeRefreshProgressState((Continuation) p2);
        continuationImpl2.state = (LoadState) p0;
        continuationImpl2.refreshing = (Boolean) p1;
        // A null Boolean argument throws NullPointerException when unboxed into refreshing.
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
