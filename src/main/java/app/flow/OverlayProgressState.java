/*
 * Yields true only when the in-progress flag is set and the load state is a Saving instance;
 * either condition alone gives false. invoke copies both arguments into a fresh instance and runs
 * invokeSuspend directly.
 */
package app.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.rdc.ui.LoadState;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryViewModel$overlayProgressState$1", f = "RdcHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class OverlayProgressState extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public LoadState state;
    public boolean inProgress;

    public OverlayProgressState(Continuation<? super OverlayProgressState> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        LoadState loadState = this.state;
        boolean z11 = this.inProgress;
        // instanceof matches any Saving instance. Refreshing, Submitting and the other states give
        // false even while in progress.
        return Boolean.valueOf(z11 && (loadState instanceof LoadState.Saving));
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        OverlayProgressState continuationImpl2 = new OverlayProgressState((Continuation) p2);
        continuationImpl2.state = (LoadState) p0;
        // A null Boolean argument throws NullPointerException when unboxed into inProgress.
        continuationImpl2.inProgress = (Boolean) p1;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
