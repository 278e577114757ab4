/*
 * Combines an optional amount flag, an all-set flag, the upload state and a processing flag. It
 * moves the view model's uploadState where the rules below apply, and it returns whether the
 * incoming state was Failed with an explicit false flag. invoke copies the four arguments into a
 * fresh instance and runs invokeSuspend directly.
 */
package app.flow;

import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.rdc.ui.RdcSingletonState;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function5;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel$canSubmit$1", f = "RdcMultiCheckViewModel.kt", l = {}, m = "invokeSuspend")
public final class CanSubmitState extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public Boolean amountValid;

    public boolean allSet;

    public RdcSingletonState uploadState;

    public boolean isProcessing;
    public final RdcMultiCheckViewModel viewModel;

    public CanSubmitState(RdcMultiCheckViewModel rdcMultiCheckViewModel, Continuation<? super CanSubmitState> continuation) {
        super(5, (Continuation) continuation);
        this.viewModel = rdcMultiCheckViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        Boolean bool = this.amountValid;
        boolean z11 = this.allSet;
        RdcSingletonState rdcSingletonState = this.uploadState;
        boolean z12 = this.isProcessing;
        boolean z13 = false;
        boolean z14 = bool == null;
        boolean zBooleanValue = bool != null ? bool.booleanValue() : false;
        // z13 is true only for Failed with a non-null false flag, so a null flag never triggers
        // it.
        if ((rdcSingletonState instanceof RdcSingletonState.Failed) && !z14 && !zBooleanValue) {
            z13 = true;
        }
        // Branches are tried in order and at most one write happens. Succeeded with flag true goes
        // to Cancelled. Pending with allSet, flag not true and not processing goes to Succeeded.
        // Cancelled with a non-null false flag goes to Succeeded. Failed with a non-null false
        // flag goes to Pending.
        if (rdcSingletonState instanceof RdcSingletonState.Succeeded) {
            if (zBooleanValue) {
                this.viewModel.uploadState.setValue(RdcSingletonState.Cancelled.INSTANCE);
            }
        } else if ((rdcSingletonState instanceof RdcSingletonState.Pending) && z11 && !zBooleanValue && !z12) {
            this.viewModel.uploadState.setValue(RdcSingletonState.Succeeded.INSTANCE);
        } else if ((rdcSingletonState instanceof RdcSingletonState.Cancelled) && !z14 && !zBooleanValue) {
            this.viewModel.uploadState.setValue(RdcSingletonState.Succeeded.INSTANCE);
        } else if (z13) {
            this.viewModel.uploadState.setValue(RdcSingletonState.Pending.INSTANCE);
        }
        // The result reflects the state as passed in, not the value just written: Failed plus
        // false sets Pending yet still returns true.
        return Boolean.valueOf(z13);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4) {
        CanSubmitState continuationImpl2 = new CanSubmitState(this.viewModel, (Continuation) p4);
        continuationImpl2.amountValid = (Boolean) p0;
        // allSet and isProcessing are unboxed from Boolean, so a null argument there throws
        // NullPointerException, whereas amountValid keeps null as a distinct case.
        continuationImpl2.allSet = (Boolean) p1;
        continuationImpl2.uploadState = (RdcSingletonState) p2;
        continuationImpl2.isProcessing = (Boolean) p3;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
