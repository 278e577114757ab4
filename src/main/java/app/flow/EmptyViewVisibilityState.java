/*
 * Derives a Boolean from a load state and a list: true while the state is Refreshing, or when it
 * is Empty and the list has no items. invoke copies both arguments into a fresh instance and runs
 * invokeSuspend directly.
 */
package app.flow;

import kotlin.ResultKt;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.rdc.ui.LoadState;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryViewModel$emptyViewVisibilityState$1", f = "RdcHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmptyViewVisibilityState extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public LoadState state;
    public List members;

    public EmptyViewVisibilityState(Continuation<? super EmptyViewVisibilityState> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        LoadState loadState = this.state;
        List list = (List) this.members;
        // The list is read only in the Empty case. So Refreshing yields true regardless of the
        // list, Empty with a non-empty list yields false, and a null list would throw only when
        // the state is Empty.
        return Boolean.valueOf(Intrinsics.areEqual(loadState, LoadState.Refreshing.INSTANCE) || (Intrinsics.areEqual(loadState, LoadState.Empty.INSTANCE) && list.isEmpty()));
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        EmptyViewVisibilityState continuationImpl2 = new EmptyViewVisibilityState((Continuation) p2);
        continuationImpl2.state = (LoadState) p0;
        continuationImpl2.members = (List) p1;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
