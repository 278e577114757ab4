package app.flow;

import results.ResultUtils;

import kotlin.Unit;

import mi.Continuation;

import com.cylavel.mfm.rdc.presentation.view_model.ShowState;
import com.cylavel.mfm.rdc_multicheck.presentation.DepositState;

import oi.DebugMetadata;
import oi.SuspendLambda;

import ui.Function3;

import vi.Intrinsics;

/**
 * Shows the view pager only when the check view is hidden and the deposit is Completed or Empty.
 */
@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel$viewPagerState$1", f = "RdcMultiCheckViewModel.kt", l = {}, m = "invokeSuspend")
public final class ViewPagerState extends SuspendLambda implements Function3 {
    public DepositState screen;
    public ShowState rdcState;

    public ViewPagerState(Continuation<? super ViewPagerState> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultUtils.throwOnFailure(obj);
        DepositState depositState = this.screen;
        ShowState showState = this.rdcState;
        // This condition is identical to TabLayoutState's, so the pager and tabs stay in step.
        // Change both together.
        return Boolean.valueOf(Intrinsics.a(showState, ShowState.HiddenViewState.INSTANCE) && (Intrinsics.a(depositState, DepositState.Completed.INSTANCE) || Intrinsics.a(depositState, DepositState.Empty.INSTANCE)));
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // A fresh instance per call keeps arguments from different emissions apart. p2 is the
        // continuation.
        ViewPagerState continuationImpl2 = new ViewPagerState((Continuation) p2);
        continuationImpl2.screen = (DepositState) p0;
        continuationImpl2.rdcState = (ShowState) p1;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
