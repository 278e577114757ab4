/*
 * Yields true only when the show state is HiddenViewState and the deposit state is Completed or
 * Empty. invoke copies both arguments into a fresh instance and runs invokeSuspend directly.
 * TabLayoutState computes the same predicate.
 */
package app.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.cylavel.mfm.rdc.presentation.view_model.ShowState;
import com.cylavel.mfm.rdc_multicheck.presentation.DepositState;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel$viewPagerState$1", f = "RdcMultiCheckViewModel.kt", l = {}, m = "invokeSuspend")
public final class ViewPagerState extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public DepositState screen;
    public ShowState rdcState;

    public ViewPagerState(Continuation<? super ViewPagerState> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        DepositState depositState = this.screen;
        ShowState showState = this.rdcState;
        // Compares against the singleton instances, so any other deposit state or any non-hidden
        // show state gives false. A null input also gives false, because areEqual accepts null.
        return Boolean.valueOf(Intrinsics.areEqual(showState, ShowState.HiddenViewState.INSTANCE) && (Intrinsics.areEqual(depositState, DepositState.Completed.INSTANCE) || Intrinsics.areEqual(depositState, DepositState.Empty.INSTANCE)));
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        ViewPagerState continuationImpl2 = new ViewPagerState((Continuation) p2);
        continuationImpl2.screen = (DepositState) p0;
        continuationImpl2.rdcState = (ShowState) p1;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
