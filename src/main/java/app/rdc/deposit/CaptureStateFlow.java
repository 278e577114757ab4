/*
 * Computes the next capture screen state from the current state and the two image files, with no
 * side effects. Each invoke copies its arguments into a fresh instance and evaluates invokeSuspend
 * straight away.
 */
package app.rdc.deposit;

import com.cylavel.mfm.rdc.presentation.RdcPresentationState;
import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$captureState$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class CaptureStateFlow extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public RdcPresentationState captureState;
    public File backFile;
    public File frontFile;

    public CaptureStateFlow(Continuation<? super CaptureStateFlow> completion) {
        super(4, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RdcPresentationState captureState = this.captureState;
        File frontFile = this.frontFile;
        File backFile = this.backFile;
        // Both files present switch to DoneState; a missing file while done switches to CancelledState
        RdcPresentationState newState = (Intrinsics.areEqual(captureState, RdcPresentationState.SuccessState.INSTANCE) || Intrinsics.areEqual(captureState, RdcPresentationState.EmptyState.INSTANCE) || frontFile == null || backFile == null) ? (Intrinsics.areEqual(captureState, RdcPresentationState.DoneState.INSTANCE) && (frontFile == null || backFile == null)) ? RdcPresentationState.CancelledState.INSTANCE : captureState : RdcPresentationState.DoneState.INSTANCE;
        return newState;
    }

    @Override
    public final Object invoke(Object captureState, Object frontFile, Object backFile, Object completion) {
        CaptureStateFlow flow = new CaptureStateFlow((Continuation) completion);
        flow.captureState = (RdcPresentationState) captureState;
        flow.frontFile = (File) frontFile;
        flow.backFile = (File) backFile;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
