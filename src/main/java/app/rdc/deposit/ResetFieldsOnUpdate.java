/*
 * Decides whether the deposit fields should be reset, from a reset-request flag and the current
 * DepositState. When the answer is yes, it also sets the view model's submitting flag to false and
 * its loadingState to Pending. For each call, invoke creates a new instance that shares the same
 * view model.
 */
package app.rdc.deposit;

import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.rdc.ui.DepositState;
import app.rdc.ui.RdcSingletonState;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$shouldResetFields$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class ResetFieldsOnUpdate extends SuspendLambda implements Function3<Boolean, DepositState, Continuation<? super Boolean>, Object> {
    public boolean shouldReset;
    public DepositState fieldState;
    public final RdcSubmitDepositViewModel viewModel;

    public ResetFieldsOnUpdate(RdcSubmitDepositViewModel viewModel, Continuation<? super ResetFieldsOnUpdate> $completion) {
        super(3, (Continuation) $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = false;
        ResultKt.throwOnFailure(obj);
        boolean _shouldReset = this.shouldReset;
        DepositState _fieldState = this.fieldState;
        // Only reset while entering, initial, or finished without failure
        if (_shouldReset && ((_fieldState instanceof DepositState.Entering) || (_fieldState instanceof DepositState.Initial) || ((_fieldState instanceof DepositState.Finished) && !(_fieldState instanceof DepositState.Finished.Failed)))) {
            z = true;
        }
        Boolean value2 = Boolean.valueOf(z);
        // Both writes happen only for a true result, before it is returned, with submitting
        // cleared before loadingState moves to Pending.
        if (value2.booleanValue()) {
            this.viewModel.submitting.setValue(Boolean.FALSE);
            this.viewModel.loadingState.setValue(RdcSingletonState.Pending.INSTANCE);
        }
        return value2;
    }

    @Override
    public final Object invoke(Boolean p1, DepositState p2, Continuation<? super Boolean> continuation) {
        ResetFieldsOnUpdate $this$invoke = new ResetFieldsOnUpdate(this.viewModel, (Continuation) continuation);
        // Unboxing p1 throws NullPointerException for a null Boolean.
        $this$invoke.shouldReset = p1.booleanValue();
        $this$invoke.fieldState = p2;
        return $this$invoke.invokeSuspend(Unit.INSTANCE);
    }
}
