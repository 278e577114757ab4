package app.flow;

import results.ResultUtils;

import java.util.List;

import kotlin.Unit;

import mi.Continuation;

import app.rdc.ui.LoadState;

import oi.DebugMetadata;
import oi.SuspendLambda;

import ui.Function3;

import vi.Intrinsics;

/**
 * Decides whether the empty view is shown.
 */
@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryViewModel$emptyViewVisibilityState$1", f = "RdcHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmptyViewVisibilityState extends SuspendLambda implements Function3 {
    public LoadState state;
    public List members;

    public EmptyViewVisibilityState(Continuation<? super EmptyViewVisibilityState> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultUtils.throwOnFailure(obj);
        LoadState loadState = this.state;
        List list = (List) this.members;
        // True while refreshing, whatever the list holds, or when the state is Empty and the list
        // is empty too. Empty with a non-empty list gives false.
        return Boolean.valueOf(Intrinsics.a(loadState, LoadState.Refreshing.INSTANCE) || (Intrinsics.a(loadState, LoadState.Empty.INSTANCE) && list.isEmpty()));
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // A fresh instance per call keeps arguments from different emissions apart. p2 is the
        // continuation.
        EmptyViewVisibilityState continuationImpl2 = new EmptyViewVisibilityState((Continuation) p2);
        continuationImpl2.state = (LoadState) p0;
        continuationImpl2.members = (List) p1;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
