/*
 * Decides whether the swipe-refresh progress shows from the load state and a refreshing flag. Each
 * invoke copies both into a fresh instance and evaluates at once.
 */
package app.rdc.deposit;

import app.rdc.ui.LoadState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryViewModel$swipeRefreshProgressState$1", f = "RdcHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class SwipeRefreshProgressStateFlow extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public LoadState progressState;
    public boolean isRefreshing;

    public SwipeRefreshProgressStateFlow(Continuation<? super SwipeRefreshProgressStateFlow> completion) {
        super(3, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Needs the refreshing flag plus a Saving or Submitting state, and instanceof is false for
        // null, so a null state gives false. For example, refreshing with a Refreshing state gives
        // false.
        return this.isRefreshing && ((this.progressState instanceof LoadState.Saving) || (this.progressState instanceof LoadState.Submitting));
    }

    @Override
    public final Object invoke(Object progressState, Object isRefreshing, Object completion) {
        // isRefreshing is unboxed, so a null second argument throws NullPointerException.
        SwipeRefreshProgressStateFlow flow = new SwipeRefreshProgressStateFlow((Continuation) completion);
        flow.progressState = (LoadState) progressState;
        flow.isRefreshing = ((Boolean) isRefreshing).booleanValue();
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
